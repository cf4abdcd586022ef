/**
 * Stand-in for the QQ Connect SDK's IUiListener (not available here): the callbacks WebDialog implements.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
