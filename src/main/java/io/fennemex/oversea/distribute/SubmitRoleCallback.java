/*
 * Declares callbacks for the outcome of a role submission, with failure carrying a code and
 * message.
 */
package io.fennemex.oversea.distribute;

public interface SubmitRoleCallback {

    void onSubmitSuccess();

    void onSubmitFailure(int code, String msg);

}
