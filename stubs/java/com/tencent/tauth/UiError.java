/**
 * Stand-in for the QQ Connect SDK's UiError (not available here): WebDialog names the type only.
 */
package com.tencent.tauth;

/**
 * Has no fields, unlike the SDK's UiError with errorCode and errorMessage.
 */
public class UiError {
}
