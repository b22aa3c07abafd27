/*
 * Readiness flag that SupportV4DialogFragment checks in onCreate; it dismisses itself when the
 * flag is false.
 */
package io.fennemex.oversea.customer.fragment.base;

/**
 * SDK状态
 */

public interface SdkStatus {
    boolean isSdkInited();
}
