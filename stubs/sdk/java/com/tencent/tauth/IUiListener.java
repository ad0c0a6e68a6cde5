// Stand-in for the Tencent QQ SDK's IUiListener (the QQ SDK is not served): the answer to a share or login.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
