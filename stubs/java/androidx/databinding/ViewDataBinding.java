package androidx.databinding;

import android.view.View;

/**
 * Stand-in (stubs/) for the data-binding runtime's binding base: a change asks for a rebind,
 * which runs on the root view's next frame or at once through executePendingBindings.
 */
public abstract class ViewDataBinding {

    private final View root;
    private boolean pendingRebind;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected void requestRebind() {
        if (!pendingRebind) {
            pendingRebind = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        pendingRebind = false;
        executeBindings();
    }

    protected abstract void executeBindings();
}
