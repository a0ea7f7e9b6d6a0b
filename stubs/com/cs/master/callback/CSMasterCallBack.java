// Stand-in for the outside platform SDK's result callback.
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

public interface CSMasterCallBack<T> {
	void onSuccess(T t);

	void onFailed(CSMasterErrorInfo errorInfo);
}
