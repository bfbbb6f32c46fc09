package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.EmptyStateProvider;
import com.telsaria.taxidroid.client.miiles.R;

/**
 * Fragment showing a RecyclerView filled by the adapter from initAdapter(), a progress view while
 * loading (setListShown(false) / showList()) and an empty view (getEmptyViewLayoutId()) in place of
 * the list while the adapter has no data rows.
 * Layout (fragment__base_recycler by default): baseRecyclerFragment_listContainer holding the
 * baseRecyclerFragment_list RecyclerView and the baseRecyclerFragment_empty container of the empty
 * view, and baseRecyclerFragment_listProgressContainer holding baseRecyclerFragment_listProgressBar.
 */
public abstract class BaseRecyclerFragment<A extends RecyclerView.Adapter> extends ChinaFragment implements EmptyStateProvider {

    public A adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected View listContainer;
    protected View progressContainer;
    protected View emptyView;
    protected View standardEmptyView;

    private Boolean emptyShown;
    private boolean listShown = true;

    private final RecyclerView.AdapterDataObserver emptyStateObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyStatus();
        }
    };

    public abstract A initAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__base_recycler, container, false);
        setEmptyView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.baseRecyclerFragment_list);
        listContainer = view.findViewById(R.id.baseRecyclerFragment_listContainer);
        progressContainer = view.findViewById(R.id.baseRecyclerFragment_listProgressContainer);
        if (progressContainer == null) {
            progressContainer = view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        }

        listShown = true;
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // a retained fragment keeps its adapter for the new view
        A listAdapter = adapter != null ? adapter : initAdapter();
        adapter = null;
        emptyShown = null;
        setListAdapter(listAdapter);
        onRecyclerViewInited();
        setEmptyViewByDefault();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyStateObserver);
        }
        super.onDestroyView();
    }

    /**
     * Shows the rows of the given adapter in place of the current one.
     */
    public void setListAdapter(A listAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyStateObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyStateObserver);
        }
        recyclerView.setAdapter(adapter);
        updateEmptyStatus();
    }

    /**
     * Called once the RecyclerView has its layout manager and adapter.
     */
    public void onRecyclerViewInited() {
    }

    /**
     * Puts the empty view (getEmptyViewLayoutId()) into parentView: in its baseRecyclerFragment_empty
     * container, else beside the list. It is filled by default once the adapter exists.
     */
    public void setEmptyView(LayoutInflater inflater, View parentView) {
        ViewGroup emptyContainer = (ViewGroup) parentView.findViewById(R.id.baseRecyclerFragment_empty);
        if (emptyContainer == null) {
            // over the list, in the list's own parent
            View list = parentView.findViewById(R.id.baseRecyclerFragment_list);
            emptyContainer = (ViewGroup) (list != null ? list.getParent() : parentView);
        }
        emptyView = inflater.inflate(getEmptyViewLayoutId(), emptyContainer, false);
        emptyView.setVisibility(View.GONE);
        emptyContainer.addView(emptyView);
        standardEmptyView = getEmptyViewLayoutId() == R.layout.view__base_empty_recycler ? emptyView : null;
    }

    public int getEmptyViewLayoutId() {
        return R.layout.view__base_empty_recycler;
    }

    public String getEmptyText() {
        return null;
    }

    public int getEmptyImageResId() {
        return 0;
    }

    /**
     * The listener of the empty view's retry button; the button is hidden when this is null.
     */
    public View.OnClickListener getEmptyButtonClickListener() {
        return null;
    }

    public void setEmptyText(View emptyView) {
        TextView textView = (TextView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerTextView);
        if (textView != null) {
            textView.setText(getEmptyText());
        }
    }

    public void setEmptyImage(View emptyView) {
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        if (imageView != null && getEmptyImageResId() != 0) {
            imageView.setImageResource(getEmptyImageResId());
        }
    }

    public void updateEmptyButton(View emptyView) {
        View retryButton = emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerRetryButton);
        if (retryButton != null) {
            View.OnClickListener listener = getEmptyButtonClickListener();
            retryButton.setOnClickListener(listener);
            retryButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the fragment's own empty text, image and retry button.
     */
    public void setEmptyViewByDefault() {
        if (emptyView == null) {
            return;
        }
        setEmptyText(emptyView);
        setEmptyImage(emptyView);
        updateEmptyButton(emptyView);
    }

    /**
     * Shows the failure of a load in the empty view: the network or server problem with a retry
     * button, or the error message of the response.
     */
    public void setEmptyViewByRestActionError(RestActionResult result) {
        if (emptyView == null) {
            return;
        }
        TextView textView = (TextView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerTextView);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        View retryButton = emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerRetryButton);
        String message;
        boolean retry = result == null || result.value == null;
        if (retry) {
            boolean network = result == null || result.networkError != null;
            message = getString(network ? R.string.networkProblems : R.string.serverError);
            if (imageView != null) {
                imageView.setImageResource(network ? R.drawable.ic_network_problem : R.drawable.ic_server_error);
            }
        } else {
            message = ((BaseResponse) result.value).errorMessage;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_server_error);
            }
        }
        if (textView != null) {
            textView.setText(message);
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(getEmptyButtonClickListener());
            retryButton.setVisibility(retry && getEmptyButtonClickListener() != null ? View.VISIBLE : View.GONE);
        }
        updateEmptyStatus(true);
    }

    @Override
    public void updateEmptyStatus() {
        updateEmptyStatus(isAdapterEmpty());
    }

    /**
     * Shows the empty view instead of the list, or the list instead of the empty view.
     */
    public void updateEmptyStatus(boolean isEmpty) {
        // while loading, neither shows
        if (emptyView != null) {
            emptyView.setVisibility(listShown && isEmpty ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(!listShown ? View.GONE : isEmpty ? View.INVISIBLE : View.VISIBLE);
        }
        if (emptyShown == null || emptyShown != isEmpty) {
            emptyShown = isEmpty;
            onEmptyViewVisibilityChanged(isEmpty);
        }
    }

    public void onEmptyViewVisibilityChanged(boolean isEmpty) {
    }

    private boolean isAdapterEmpty() {
        if (adapter == null) {
            return true;
        }
        // header and footer rows are not data
        if (adapter instanceof BaseRecyclerAdapter) {
            return adapter.getItemCount() == ((BaseRecyclerAdapter) adapter).getItemCount(0);
        }
        if (adapter instanceof BaseSwipeAdapter) {
            return adapter.getItemCount() == ((BaseSwipeAdapter) adapter).getItemCount(0);
        }
        return adapter.getItemCount() == 0;
    }

    public void showList() {
        setListShown(true);
    }

    /**
     * Switches between the list (with its empty view) and the progress view.
     */
    public void setListShown(boolean shown) {
        if (getView() == null) {
            return;
        }
        listShown = shown;
        if (listContainer != null) {
            listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (progressContainer != null) {
            progressContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
        updateEmptyStatus();
        onListShown(shown);
    }

    public void onListShown(boolean shown) {
    }
}
