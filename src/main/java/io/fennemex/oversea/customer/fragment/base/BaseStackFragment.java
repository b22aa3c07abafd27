/*
 * Base for pages kept in a stack; BaseStackManagerFragment injects itself as the
 * IStackFragmentManager on push, so a page can push or pop further pages.
 */
package io.fennemex.oversea.customer.fragment.base;

public abstract class BaseStackFragment extends CsSdkBaseFragment {
    protected IStackFragmentManager stackFragmentManager;

    public BaseStackFragment(IDialogFragmentContainer container) {
        super(container);
    }

    public IStackFragmentManager getStackFragmentManager() {
        return stackFragmentManager;
    }

    public void setStackFragmentManager(IStackFragmentManager stackFragmentManager) {
        this.stackFragmentManager = stackFragmentManager;
    }
}
