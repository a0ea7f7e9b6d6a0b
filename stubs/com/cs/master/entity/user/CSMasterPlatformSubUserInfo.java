// Stand-in for the outside platform SDK's submitted role info; no member of it is used.
package com.cs.master.entity.user;

public class CSMasterPlatformSubUserInfo {
}
