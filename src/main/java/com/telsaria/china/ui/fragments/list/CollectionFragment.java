package com.telsaria.china.ui.fragments.list;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnItemOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment для работы с коллекциями объектов
 * <p>Имеет собственный ListView, управляет его событиями</p>
 * <p>Поддерживает обновление и подгрузку данных</p>
 * <p>Поддерживает сохранение данных между пересозданиями</p>
 * <p>Поддерживает множественное выделение</p>
 */
public abstract class CollectionFragment<T extends Serializable> extends ChinaFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Inject
    protected UiUtils uiUtils;
    @Inject
    protected ActionExecutor actionExecutor;
    @FindView
    protected ListView listView;
    @FindView
    protected SwipeRefreshLayout messageLayout;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected SwipeRefreshLayout swipeRefreshLayout;


    protected ActionMode actionMode;
    @Retain
    protected boolean swipeEnable = true;
    @Retain
    protected boolean isDynamicCollection;
    @Retain
    protected ArrayList<T> data;

    protected LoadCollectionAdapter adapter;
    protected LoadCollectionAction<T> action;
    protected T topVisibleEntityBeforeRefresh;
    protected int layoutResId;
    protected int emptyListMessageString;
    protected int loadingMessageString;
    protected int loadingMsgFailedMsgString;
    protected String loaderThreadName;
    protected int eventScope;
    protected Timer autoRefreshTimer;
    protected boolean autoRefreshInBackground;

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     */
    public CollectionFragment(boolean isDynamicCollection) {
        // The collection is filled by doLoadData(); until then data is the empty list from
        // initRetains() or the restored one.
        this.layoutResId = R.layout.fragment__collection;
        this.emptyListMessageString = R.string.collectionFragment_emptyMsg;
        this.loadingMessageString = R.string.collectionFragment_loadingMsg;
        this.loadingMsgFailedMsgString = R.string.collectionFragment_loadingMsgFailedMsg;
        this.loaderThreadName = "collection-loader";
        this.eventScope = 0;
        this.adapter = null;
        this.action = null;
        this.topVisibleEntityBeforeRefresh = null;
        this.autoRefreshTimer = null;
        this.autoRefreshInBackground = true;
        this.isDynamicCollection = isDynamicCollection;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param swipeEnable true, если разрешен swipe
     */
    public CollectionFragment(boolean isDynamicCollection, boolean swipeEnable) {
        this.layoutResId = R.layout.fragment__collection;
        this.emptyListMessageString = R.string.collectionFragment_emptyMsg;
        this.loadingMessageString = R.string.collectionFragment_loadingMsg;
        this.loadingMsgFailedMsgString = R.string.collectionFragment_loadingMsgFailedMsg;
        this.loaderThreadName = "collection-loader";
        this.eventScope = 0;
        this.adapter = null;
        this.action = null;
        this.topVisibleEntityBeforeRefresh = null;
        this.autoRefreshTimer = null;
        this.autoRefreshInBackground = true;
        this.isDynamicCollection = isDynamicCollection;
        // Stored in a retained field, so after recreation the restored value wins over the
        // constructor argument.
        this.swipeEnable = swipeEnable;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param action Async объект, загружающий данные
     */
    public CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action) {
        this(isDynamicCollection);
        this.action = action;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param action Async объект, загружающий данные
     * @param swipeEnable true, если разрешен swipe
     */
    public CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, boolean swipeEnable) {
        this(isDynamicCollection, swipeEnable);
        this.action = action;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param layoutResId ID ресурса с разметкой fragment'a (должна содержать listView)
     */
    public CollectionFragment(boolean isDynamicCollection, int layoutResId) {
        this(isDynamicCollection);
        this.layoutResId = layoutResId;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param layoutResId ID ресурса с разметкой fragment'a (должна содержать listView)
     * @param swipeEnable true, если разрешен swipe
     */
    public CollectionFragment(boolean isDynamicCollection, int layoutResId, boolean swipeEnable) {
        this(isDynamicCollection, swipeEnable);
        this.layoutResId = layoutResId;
        this.swipeEnable = swipeEnable;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param action Async объект, загружающий данные
     * @param layoutResId ID ресурса с разметкой fragment'a (должна содержать listView)
     */
    public CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, int layoutResId) {
        this(isDynamicCollection, action);
        this.layoutResId = layoutResId;
    }

    /**
     * Конструктор
     * @param isDynamicCollection true, если добавляет записи в начало списка
     * @param action Async объект, загружающий данные
     * @param layoutResId ID ресурса с разметкой fragment'a (должна содержать listView)
     * @param swipeEnable true, если разрешен swipe
     */
    public CollectionFragment(boolean isDynamicCollection, LoadCollectionAction<T> action, int layoutResId, boolean swipeEnable) {
        this(isDynamicCollection, action, swipeEnable);
        this.layoutResId = layoutResId;
    }

    @Override
    public void initRetains() {
        // Runs only when nothing was restored, so data is never null while the views are in use.
        data = new ArrayList<>();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the four view IDs that CollectionFragment_Metacode looks up, or
        // those fields end up null.
        return layoutInflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancel the timer with the view so ticks stop touching destroyed views; nulling it lets
        // startAutoRefresh() run again after the view is recreated.
        if(autoRefreshTimer != null) {
            Logger.INSTANCE.d("stopping auto refresh timer");
            autoRefreshTimer.cancel();
            autoRefreshTimer = null;
        }
    }

    /**
     * Инициализация списка
     */
    @Override
    public void initViews() {
        super.initViews();

        // Both layouts listen for the swipe, so the user can refresh from the list and from the
        // message screen alike.
        initSwipeRefreshLayout(swipeRefreshLayout);
        initSwipeRefreshLayout(messageLayout);

        adapter = createAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemOneClickAdapter() {
            @Override
            public void onItemOneClick(AdapterView<?> parent, View view, int position, long id) {
                MetaHelper.bus().publish(new OnCollectionItemClickEvent<>(
                        CollectionFragment.this, adapter.getEntity(position), eventScope
                ));
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> av, View view, int position, long id) {
                OnCollectionItemLongClickEvent<T> event = new OnCollectionItemLongClickEvent<>(
                        CollectionFragment.this, adapter.getEntity(position), eventScope
                );
                MetaHelper.bus().publish(event);
                // The result is true only if a subscriber called setHandled() before publish()
                // returned; otherwise the long click is not consumed.
                return event.isHandled();
            }
        });

        // Restored data is already in the adapter; the message is needed only for an empty list.
        if (data.isEmpty()) {
            showNoDataMessage();
        }
    }

    /**
     * Создание адаптера для содержания данных
     */
    public LoadCollectionAdapter createAdapter() {
        return new LoadCollectionAdapter();
    }

    /**
     * Вызывается при обновлении (swipe)
     */
    @Override
    public void onRefresh() {
        // A swipe on a dynamic collection that already has rows fetches only newer entries; in
        // every other case it reloads everything. It is silent whenever rows exist, because the
        // spinner is already showing. Example: dynamic with 10 rows gives append = true, silent =
        // true; an empty list gives false, false.
        boolean hasData = !data.isEmpty();
        boolean append = isDynamicCollection && hasData;
        doLoadData(append, hasData);
    }

    /**
     * Вызывается для обновления данных
     */
    public void refreshData() {
        doLoadData(false, false);
    }

    /**
     * Вызывается для подгрузки данных
     */
    public void loadData() {
        doLoadData(true, false);
    }

    /**
     * Реализация refreshData() и loadData()
     */
    public void doLoadData(boolean append, boolean silent) {
        Logger.INSTANCE.d("loading data... (append = %b, silent = %b)", append, silent);

        // Silent loads leave the current screen as is and show no spinner.
        if (!silent) {
            showDataLoadingMessage();
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Remembered so onDataAppended() can keep the same row in view after new rows are added
        // above it.
        if (!data.isEmpty()) {
            topVisibleEntityBeforeRefresh = adapter.getEntity(listView.getFirstVisiblePosition());
        }

        adapter.refresh(append, silent);
    }

    /**
     * Запуск таймера авторефреша списка
     * @param silent флаг показывать ли сообщение о загрузке данных на время обновления
     * @param delay задержка перед первым вызовом
     * @param period период между вызовами
     * @param refreshThreadName название потока авторефреша
     */
    public void startAutoRefresh(final boolean silent, long delay, long period, String refreshThreadName) {
        // delay and period are in milliseconds, as java.util.Timer expects.
        Logger.INSTANCE.d("starting auto refresh timer with delay = %d, period = %d", delay, period);

        // Throws IllegalStateException on a second call until onDestroyView() has cleared the
        // timer.
        Preconditions.checkState(autoRefreshTimer == null, "already started");

        autoRefreshTimer = new Timer(refreshThreadName);
        autoRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread, not the UI thread.
                if(!isAdded()) {
                    return; // Экземпляр фрагмента был удален
                }

                // Если коллекция не на передовой
                if(!delegator.isTopActivity() && !autoRefreshInBackground) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment may be removed between posting and
                        // running this Runnable.
                        if(!isAdded()) {
                            return; // Экземпляр фрагмента был удален
                        }

                        doLoadData(false, silent);
                    }
                });
            }
        }, delay, period);
    }

    /**
     * Вызывается при завершении загрузки данных
     */
    public void onLoadDataComplete(LoadDataResult loadDataResult, boolean silent) {
        Logger.INSTANCE.d("loading complete. result = %s", loadDataResult.toString());

        // Both spinners are stopped, since the refresh may have been started from either layout.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (messageLayout.isRefreshing()) {
            messageLayout.setRefreshing(false);
        }

        // FAILED and the two "no change" results touch the screen only when not silent.
        // DATA_CHANGED and NEW_DATA_APPENDED always update the view. Each outcome calls its hook
        // whether or not it is silent.
        switch (loadDataResult) {
            case NO_DATA_APPENDED:
                if (!silent) {
                    showNoDataAppendedMessage();
                }
                onNoDataAppended();
                break;
            case NO_DATA_CHANGED:
                if (!silent) {
                    showDataOrEmptyMessage();
                }
                onNoDataChanged();
                break;
            case FAILED:
                if (!silent) {
                    showLoadDataFailedMessage();
                }
                onLoadDataFailed();
                break;
            case DATA_CHANGED:
                onDataChanged();
                break;
            case NEW_DATA_APPENDED:
                onDataAppended();
                break;
            default:
                // Only reached if a new LoadDataResult value is added without a case here.
                throw new IllegalArgumentException("can't handle " + loadDataResult);
        }
    }

    /**
     * Метод, вызываемый при загрузке данных, отличающихся от содержимого списка
     */
    public void onDataChanged() {
        showDataOrEmptyMessage();
    }

    /**
     * Метод, вызываемый при подгрузке новых объектов
     */
    public void onDataAppended() {
        showData();
        if(topVisibleEntityBeforeRefresh != null) {
            // New rows are inserted at index 0, so the remembered row has moved down. Example: 5
            // rows arrive and it goes from index 0 to 5. It is placed 50 pixels below the top of
            // the list.
            listView.setSelectionFromTop(adapter.getEntityIndex(topVisibleEntityBeforeRefresh), 50);
        }
    }

    /**
     * Метод, вызываемый при подгрузке, но нет новых записей
     */
    public void onNoDataAppended() {
    }

    /**
     * Метод, вызываемый при обновлении данных, но нет новых записей
     */
    public void onNoDataChanged() {
    }

    /**
     * Метод, вызываемый при ошибке загрузки данных
     */
    public void onLoadDataFailed() {
    }

    /**
     * Отображение сообщения об отсутствии подгруженных записей
     */
    public void showNoDataAppendedMessage() {
        showDataOrEmptyMessage();
    }

    /**
     * Отображение сообщения об отсутствии записей
     */
    public void showNoDataMessage() {
        showMessage(emptyListMessageString);
    }

    /**
     * Отображение сообщения об ошибке загрузки
     */
    public void showLoadDataFailedMessage() {
        // Also called from the load callback, so it checks again that the fragment is still
        // attached before showing the toast.
        if(!isAdded()) {
            return; // Экземпляр фрагмента был удален
        }

        uiUtils.showToast(loadingMsgFailedMsgString, Toast.LENGTH_SHORT);
        showDataOrEmptyMessage();
    }

    /**
     * Отображение сообщения загрузки записей
     */
    public void showDataLoadingMessage() {
        showMessage(loadingMessageString);
    }

    /**
     * Отображение списка либо сообщения об отсутствии данных
     */
    public void showDataOrEmptyMessage() {
        if (adapter.getCount() == 0) {
            showNoDataMessage();
        } else {
            showData();
        }
    }

    /**
     * Отображение списка записей в фрагменте
     */
    public void showData() {
        // messageLayout and swipeRefreshLayout are never visible together; the check skips work
        // when the list is already shown.
        if (messageLayout.getVisibility() == View.VISIBLE) {
            messageLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Отображение сообщения
     * @param messageStringId ид ресурса с текстом сообщения
     */
    public void showMessage(int messageStringId) {
        // Only switches layouts when the message is hidden; the text is updated every time.
        if (messageLayout.getVisibility() == View.GONE) {
            messageLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        messageTextView.setText(messageStringId);
    }

    /**
     * Метод, который вызывается после изменения данных списка
     */
    public void processDataAfterChange() {
    }

    /**
     * Настройка стилей вида swipeRefreshLayout
     */
    public void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swipe_refresh_progress_color_first,
                R.color.swipe_refresh_progress_color_second,
                R.color.swipe_refresh_progress_color_third,
                R.color.swipe_refresh_progress_color_fourth);
        // The stored flag is applied to both layouts, so setSwipeEnable() after creation affects
        // only swipeRefreshLayout.
        swipeRefreshLayout.setEnabled(swipeEnable);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Метод для отображения элемента списка
     * @return создаваемое поле для отображения
     */
    public abstract View getItemView(LayoutInflater layoutInflater, T entity, View view, ViewGroup parent);

    /**
     * Метод для прокрутки списка вниз
     */
    public void scrollDown() {
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Иниализирует и запускает actionmode при выделении в списке
     * @param index - позиция элемента в списке
     * @param menuResourceId - разметка menu для actionmode
     * @param cleanSelection - убирать ли выделение с других элементов
     */
    public void startActionModeListItem(int index, int menuResourceId, boolean cleanSelection) {
        if (!(getActivity() instanceof AppCompatActivity)) {
            throw new IllegalStateException("this activity must be extended from ActionBarActivity");
        }
        // With cleanSelection, tapping an unselected row clears all others first, which gives
        // single selection. Tapping a row that is already selected skips the clear and deselects
        // only that row.
        if (cleanSelection && !adapter.getSelectedItemsIds().get(index)) {
            adapter.removeSelection();
        }
        adapter.toggleSelection(index);
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;

        // The action mode starts with the first selected row and ends when none are left;
        // onDestroyActionMode() resets actionMode to null.
        if (hasCheckedItems && actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback(menuResourceId));
        } else if (!hasCheckedItems && actionMode != null) {
            actionMode.finish();
        }
        if (actionMode != null) {
            actionMode.setTitle(String.format(getString(R.string.collectionFragment_selectedItemFormat), adapter.getSelectedCount()));
        }
    }

    /**
     * Установка возможности swipe'a для fragment'a
     */
    public void setSwipeEnable(boolean enabled) {
        this.swipeEnable = enabled;
        swipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * Сравнение списков на равенство для отберки может зависеть от бизнес-логики.
     */
    public boolean compare(Collection<T> oldData, Collection<T> newData) {
        // Order-sensitive and based on equals(), so [a, b] and [b, a] count as changed. Override
        // this to compare by business keys.
        return Iterables.elementsEqual(oldData, newData);
    }

    public void setAction(LoadCollectionAction<T> action) {
        this.action = action;
    }

    /**
     * Базовый адаптер для отображения списка элементов с поддержкой подгрузки
     */
    public class LoadCollectionAdapter extends BaseAdapter {
        /**
         * Selection is stored by row position, not by entity.
         */
        private SparseBooleanArray selectedItemsIds = new SparseBooleanArray();

        /**
         * Метод для подгрузки данных и обновления списка
         *
         * @param append требуется ли подгрузка данных
         * @param silent видно ли пользователю подгрузка данных
         */
        public void refresh(final boolean append, final boolean silent) {
            Observable.fromCallable(new Callable<LoadDataContext<T>>() {
                @Override
                public LoadDataContext<T> call() {
                    // Renames the worker thread so log lines from the loader can be recognized.
                    Thread.currentThread().setName(loaderThreadName);

                    // action is read here on the worker thread, so it must be set before any load
                    // starts.
                    action.setSize(data.size());
                    // getLoadAfterItem() needs at least one row; an empty list falls back to a
                    // full load even when append is requested.
                    if (append && !data.isEmpty()) {
                        action.setLoadAfterItem(getLoadAfterItem());
                    }
                    // A null result from the executor is treated as a failed load below.
                    return new LoadDataContext<T>(append, silent, actionExecutor.execute(action));
                }
            })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoadDataContext<T>>() {
                    @Override
                    public void call(final LoadDataContext<T> loadDataContext) {
                        // The callback runs on the main thread; the fragment may have been removed
                        // while the load was running.
                        if(!isAdded()) {
                            return; // Экземпляр фрагмента был удален
                        }

                        boolean append = loadDataContext.append;
                        boolean silent = loadDataContext.silent;
                        // This local shadows the field, so the fragment's list is reached as
                        // CollectionFragment.this.data.
                        Collection<T> data = loadDataContext.data;

                        if (data == null) {
                            onLoadDataComplete(LoadDataResult.FAILED, silent);
                            return;
                        }

                        LoadDataResult loadDataResult;
                        boolean notify = true;
                        if (append) {
                            if (!data.isEmpty()) {
                                loadDataResult = LoadDataResult.NEW_DATA_APPENDED;
                                // Appended rows go to the top of the list, in the order they were
                                // received.
                                CollectionFragment.this.data.addAll(0, data);
                            } else {
                                loadDataResult = LoadDataResult.NO_DATA_APPENDED;
                                // When nothing changed the adapter is not notified, so the list is
                                // not redrawn.
                                notify = false;
                            }
                        } else {
                            if (!compare(CollectionFragment.this.data, data)) {
                                loadDataResult = LoadDataResult.DATA_CHANGED;
                                // A full load replaces the list contents instead of assigning a
                                // new list, so the retained field keeps the same instance.
                                CollectionFragment.this.data.clear();
                                CollectionFragment.this.data.addAll(data);
                            } else {
                                loadDataResult = LoadDataResult.NO_DATA_CHANGED;
                                notify = false;
                            }
                        }

                        if (notify) {
                            // Subclasses can adjust data here before the list reads it.
                            processDataAfterChange();
                            notifyDataSetChanged();
                        }

                        onLoadDataComplete(loadDataResult, silent);
                    }
                });
        }

        /**
         * Получение элемента, после которого подгружать данные
         */
        public T getLoadAfterItem() {
            // The first row is the newest one, because appended rows are inserted at index 0.
            return data.get(0);
        }

        /**
         * Получение элемента по индексу
         */
        public T getEntity(int index) {
            return data.get(index);
        }

        /**
         * Получение индекса элемента
         */
        public int getEntityIndex(T entity) {
            return data.indexOf(entity);
        }

        /**
         * @return количество элементов в списке
         */
        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Получение элемента списка по индексу
         */
        @Override
        public Object getItem(int index) {
            return getEntity(index);
        }

        /**
         * @return id элемента списка (текущий индекс)
         */
        @Override
        public long getItemId(int index) {
            // IDs are positions, so they change whenever rows are inserted above.
            return index;
        }

        /**
         * Генерация отображения в списке для элемента по индексу
         */
        @Override
        public View getView(int index, View view, ViewGroup parent) {
            return getItemView(getActivity().getLayoutInflater(), getEntity(index), view, parent);
        }

        /**
         * Изменение состояния выделения элемента списка
         */
        public void toggleSelection(int index) {
            selectView(index, !selectedItemsIds.get(index));
        }

        /**
         * Уничтожает выделение на элементах списка
         * (при использовании контекстного выбора)
         */
        public void removeSelection() {
            // A new array instead of clear(), so a previously returned getSelectedItemsIds()
            // result keeps its old contents.
            selectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }

        /**
         * Установление выделения для элемента списка по индексу
         */
        public void selectView(int index, boolean value) {
            if (value) {
                // Only true values are stored, so the selection count equals size().
                selectedItemsIds.put(index, value);
            } else {
                selectedItemsIds.delete(index);
            }
            notifyDataSetChanged();
        }

        /**
         * @return количество выделенных элементов списка
         */
        public int getSelectedCount() {
            return selectedItemsIds.size();
        }

        /**
         * @return набор индексов выделенных элементов списка
         */
        public SparseBooleanArray getSelectedItemsIds() {
            return selectedItemsIds;
        }
    }

    /**
     * Класс для описания взаимодействия для actionmode
     */
    public class ActionModeCallback implements ActionMode.Callback {

        private int menuResourceId;

        public ActionModeCallback(int menuResourceId) {
            this.menuResourceId = menuResourceId;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(menuResourceId, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the action mode that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            SparseBooleanArray selected = adapter.getSelectedItemsIds();
            List<T> selectedItems = new ArrayList<>();

            // Keys of a SparseBooleanArray are in ascending order, so the items come in list
            // order.
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    selectedItems.add(adapter.getEntity(selected.keyAt(i)));
                }
            }
            OnActionItemClickEvent<T> actionItemEvent = new OnActionItemClickEvent<>(CollectionFragment.this, selectedItems, menuItem.getItemId());
            actionItemEvent.setScope(eventScope);
            MetaHelper.bus().publish(actionItemEvent);
            // The list is built before finish(), so subscribers still receive the selected items
            // after the selection is cleared.
            actionMode.finish();
            return true;
        }

        /**
         * Снятие выделения с элементов списка
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.removeSelection();
            actionMode = null;
        }
    }

    /**
     * Событие выбора элемента в списке
     */
    public static class OnCollectionItemClickEvent<T> extends BaseMessage {
        private CollectionFragment fragment;
        private T item;

        public OnCollectionItemClickEvent(CollectionFragment fragment, T item, int scope) {
            super(scope, fragment.getTag());
            this.fragment = fragment;
            this.item = item;
        }

        public CollectionFragment getFragment() {
            return fragment;
        }

        public T getItem() {
            return item;
        }
    }

    /**
     * Событие длительного нажатия на элемент списка
     */
    public static class OnCollectionItemLongClickEvent<T> extends BaseMessage {
        private CollectionFragment fragment;
        private T item;
        private boolean handled = false;

        public OnCollectionItemLongClickEvent(CollectionFragment fragment, T item, int scope) {
            super(scope, fragment.getTag());
            this.fragment = fragment;
            this.item = item;
        }

        public CollectionFragment getFragment() {
            return fragment;
        }

        public T getItem() {
            return item;
        }

        public boolean isHandled() {
            return handled;
        }

        public void setHandled() {
            this.handled = true;
        }
    }

    /**
     * Событие выбора кнопки при открытом actionmode
     */
    public static class OnActionItemClickEvent<T> extends BaseMessage {
        private CollectionFragment fragment;
        private List<T> items;
        private int actionId;

        public OnActionItemClickEvent(CollectionFragment fragment, List<T> items, int actionId) {
            // The action ID is passed as the scope here; setScope() below replaces it.
            super(actionId, fragment.getTag());
            this.fragment = fragment;
            this.items = items;
            this.actionId = actionId;
        }


        public int getActionId() {
            return actionId;
        }

        public CollectionFragment getFragment() {
            return fragment;
        }

        public List<T> getItems() {
            return items;
        }

        public void setScope(int scope) {
            // Overwrites the scope field inherited from BaseMessage.
            this.id = scope;
        }
    }

    public enum LoadDataResult {
        FAILED,
        NO_DATA_APPENDED,
        NO_DATA_CHANGED,
        DATA_CHANGED,
        NEW_DATA_APPENDED
    }

    /**
     * Carries the append and silent flags of one load across the thread hop, so the callback uses
     * the values for that call.
     */
    static public class LoadDataContext<T> {
        private boolean append;
        private boolean silent;
        private Collection<T> data;

        private LoadDataContext(boolean append, boolean silent, Collection<T> data) {
            this.append = append;
            this.silent = silent;
            this.data = data;
        }
    }
}
