// Stand-in for the result codes of the identity-card reader SDK (com.identity), not available here.
package com.identity;

public enum globalEnum {
    NONE,
    INITIAL_SUCCESS,
    GetDataSuccess
}
