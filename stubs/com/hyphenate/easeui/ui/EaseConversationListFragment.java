// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the app only uses its item-click listener type.
package com.hyphenate.easeui.ui;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
