/*
 * A list of conversations that merges each incoming batch into what it already holds. Incoming
 * entries take precedence, and held ones whose id is absent from the batch are kept. The result is
 * sorted by the newest last part first and then replaces the contents. The adapter is told that
 * everything changed, and the list scrolls back to the top if the top was already in view.
 */
package io.intercom.android.sdk.inbox;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.intercom.android.sdk.models.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ConversationsHolder extends ArrayList<Conversation> {
    protected void syncInbox(List<Conversation> conversations, final RecyclerView.Adapter adapter, final LinearLayoutManager layoutManager) {
        List<Conversation> newConversations = new ArrayList<>();
        // Ids are collected so that a held conversation with the same id is replaced by the
        // incoming copy rather than duplicated.
        Set<String> incomingIds = new HashSet<>(conversations.size());
        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            incomingIds.add(conversation.getId());
            newConversations.add(conversation);
        }

        Iterator<Conversation> iter = this.iterator();
        while (iter.hasNext()) {
            Conversation conversation = iter.next();
            if (!incomingIds.contains(conversation.getId())) {
                newConversations.add(conversation);
            }
        }

        Collections.sort(newConversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conv1, Conversation conv2) {
                // Sorts in descending order: with times 100 for conv1 and 250 for conv2, the
                // result is 150, which is positive, so conv2 comes first.
                return (int) (conv2.getLastPart().getCreatedAt() - conv1.getLastPart().getCreatedAt());
            }
        });

        clear();
        addAll(newConversations);

        adapter.notifyDataSetChanged();

        // The list is pinned to the top only when its first item is visible, so items sorted in
        // above come into view; a user who has scrolled down keeps their position.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * With newest-first order, this returns the oldest conversation, or null when the list is
     * empty.
     */
    public Conversation getLastConversation() {
        return isEmpty() ? null : get(size() - 1);
    }
}
