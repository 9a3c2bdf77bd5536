package com.selvador.tower_heater.base;

import androidx.fragment.app.Fragment;

/**
 * Works out whether a fragment is seen by the user from its visibility hint (set by a pager), its
 * hidden state, resume/pause and its parent's visibility, and reports each change once. A child
 * whose page is shown while its parent is not waits, and is shown when the parent is.
 */
public class FragmentUserVisibleController {
    private final Fragment fragment;
    private final UserVisibleCallback callback;
    private boolean waitingShowToUser;
    private boolean visibleToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !isParentVisible()) {
            // Shown later, when the parent is.
            callback.setWaitingShowToUser(true);
            return;
        }
        update(fragment.isResumed() && !fragment.isHidden() && isVisibleToUser, false);
    }

    public void activityCreated() {
        if (fragment.getUserVisibleHint() && !isParentVisible()) {
            callback.setWaitingShowToUser(true);
        }
    }

    public void resume() {
        update(fragment.getUserVisibleHint() && !fragment.isHidden() && isParentVisible(), true);
    }

    public void pause() {
        update(false, true);
    }

    public void onHiddenChanged(boolean hidden) {
        update(!hidden && fragment.isResumed() && fragment.getUserVisibleHint() && isParentVisible(), false);
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    private boolean isParentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof UserVisibleCallback) {
            return ((UserVisibleCallback) parent).isVisibleToUser();
        }
        return parent.isResumed() && parent.getUserVisibleHint() && !parent.isHidden();
    }

    private void update(boolean visible, boolean invokeInResumeOrPause) {
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        callback.onVisibleToUserChanged(visible, invokeInResumeOrPause);
        if (!fragment.isAdded()) {
            return;
        }
        // The children's pages follow: a waiting child is shown now, a shown one waits again.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof UserVisibleCallback)) {
                continue;
            }
            UserVisibleCallback childCallback = (UserVisibleCallback) child;
            if (visible && childCallback.isWaitingShowToUser()) {
                childCallback.setWaitingShowToUser(false);
                childCallback.callSuperSetUserVisibleHint(true);
            } else if (!visible && child.getUserVisibleHint()) {
                childCallback.setWaitingShowToUser(true);
                childCallback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    public interface UserVisibleCallback {
        boolean isWaitingShowToUser();

        void setWaitingShowToUser(boolean waiting);

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean visible);

        void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause);
    }
}
