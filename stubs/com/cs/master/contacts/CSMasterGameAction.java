// Stand-in for the outside platform SDK's game action type; no member of it is used.
package com.cs.master.contacts;

public class CSMasterGameAction {
}
