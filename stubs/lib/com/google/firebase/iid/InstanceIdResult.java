// Stand-in for firebase-iid (its token comes from Google's servers, not reachable here).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
