/*
 * Tracks the push subscriptions of one screen, each a stock list, receiver and push types, and
 * registers them with PushManager.INSTANCE under a per-instance module name. Lifecycle callbacks
 * drive it: resume re-registers every recorded item, pause unregisters them asynchronously through
 * ThreadUtils.requestPushSync, and fragment mode also reacts to shown and hidden. mPushItemList is
 * the shared state and is guarded by synchronizing on itself. Each path copies it under the lock
 * before talking to PushManager. clearAndRegister swaps the list and then runs
 * unregister-then-register on a posted task.
 */
package com.velvono.quote;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.velvono.http.BusinessLifeCycleCallback;
import com.velvono.http.PLog;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送Helper
 */

public final class PushHelper {

  /**
   * These names are used as module names, to which each helper appends its hash code.
   */
  public static final Module STOCK_DETAIL = new Module("stock_detail");
  public static final Module STOCK_LAND_DETAIL = new Module("stock_land_detail");
  public static final Module OPTIONALS = new Module("optionals");
  public static final Module QUOTE_LIST = new Module("quotation_list");
  public static final Module INDEX_STOCKS = new Module("index_stocks");
  public static final Module WARRANT_LIST = new Module("WarrantList");
  public static final Module HK_MARKET = new Module("hk_market");
  public static final Module HK_AH_LIST = new Module("hk_ah_list");
  public static final Module HK_OPTIONS = new Module("hk_options");
  public static final Module HK_OPTION_STOCK = new Module("hk_option_stock");
  private final String moduleName;
  private final int mode;
  public static final int FRAGMENT = 1;
  public static final int ACTIVITY = 0;
  /**
   * Prevents addObserver from attaching mObserver to the lifecycle a second time.
   */
  private boolean isAddObserver = false;
  private PushLifecycleObserver mObserver;
  private final LifecycleOwner mOwner;
  /**
   * Every read or write synchronizes on this list, because both the posted tasks and the lifecycle
   * callbacks use it.
   */
  private final List<PushItem> mPushItemList = new ArrayList<>();
  private QuoteUrl<?> mQuoteUrl = null;

  public PushHelper(QuoteUrl<?> quoteUrl, LifecycleOwner owner, String modelName, int mode) {
    // Any mode value other than FRAGMENT is stored as ACTIVITY, so the fragment shown and hidden
    // handlers then do nothing.
    this.mode = (mode == FRAGMENT ? FRAGMENT : ACTIVITY);
    // Appending hashCode lets two helpers built with the same name register under separate module
    // names when their hash codes differ. An empty name falls back to "PushHelper".
    this.moduleName = (TextUtils.isEmpty(modelName) ? "PushHelper" : modelName) + hashCode();
    mOwner = owner;
    // The observer is attached only when an owner is given, so lifecycle-driven registration works
    // only for these instances.
    if (owner != null) {
      mObserver = new PushLifecycleObserver();
      owner.getLifecycle().addObserver(mObserver);
      isAddObserver = true;
    }
    setQuoteUrl(quoteUrl);
    PLog.d(getTag(), "初始化推送>>" + "moduleName=" + modelName);
  }

  public PushHelper(QuoteUrl<?> quoteUrl, LifecycleOwner owner, Module module, int mode) {
    this(quoteUrl, owner, module.getName(), mode);
  }

  public PushHelper(QuoteUrl<?> quoteUrl, Module model, int mode) {
    this(quoteUrl, null, model.getName(), mode);
  }

  public PushHelper(QuoteUrl<?> quoteUrl, String modelName, int mode) {
    this(quoteUrl, null, modelName, mode);
  }

  public PushHelper(QuoteUrl<?> quoteUrl, String modelName) {
    this(quoteUrl, modelName, ACTIVITY);
  }

  public PushHelper(QuoteUrl<?> quoteUrl, Module model) {
    this(quoteUrl, model, ACTIVITY);
  }

  private String getTag() {
    return "PushHelper>>" + moduleName;
  }

  /**
   * 重新注册
   */
  final class TaskRunner implements Runnable {

    /**
     * These fields are snapshots taken by clearAndRegister, so the task uses the lists as they
     * were when it was posted.
     */
    private final List<PushItem> oldList;
    private final List<ViewSimpleStock> stockList;
    private final Push receiver;
    private final String[] pushTypes;

    public TaskRunner(
        List<PushItem> oldList, List<ViewSimpleStock> stockList, Push receiver, String[] pushTypes) {
      this.oldList = oldList;
      this.stockList = stockList;
      this.receiver = receiver;
      this.pushTypes = pushTypes;
    }

    @Override
    public void run() {
      unregisterAndRegister(this.oldList, this.stockList, this.receiver, this.pushTypes);
    }
  }

  public synchronized void setNeedInterceptPush(boolean isOPTOff) {
  }

  /**
   * Every old item is unregistered with its own stocks, receiver and types before the new set is
   * registered, so the old subscriptions are removed first. oldList must not be null.
   */
  public void unregisterAndRegister(
      List<PushItem> oldList, List<ViewSimpleStock> stockList, Push receiver, String[] pushTypes) {
    for (PushItem item : oldList) {
      PushManager.INSTANCE.unregister(this.moduleName, PushItem.getStocks(item),
          PushItem.getPushReceiver(item), PushItem.getPushTypes(item));
    }
    PushManager.INSTANCE.register(this.moduleName, stockList, receiver, pushTypes);
  }

  public void unregisterAll(List<PushItem> pushItems) {
    for (PushItem item : pushItems) {
      PushManager.INSTANCE.unregister(this.moduleName, PushItem.getStocks(item),
          PushItem.getPushReceiver(item), PushItem.getPushTypes(item));
    }
  }

  /**
   * Registers a copy of the list, which lets PushManager be called without holding the lock. It
   * runs on the caller's thread.
   */
  private void startPushingRequest() {
    List<PushItem> itemList;
    synchronized (mPushItemList) {
      itemList = new ArrayList<>(mPushItemList);
    }

    for (PushItem it : itemList) {
      PushManager.INSTANCE.register(this.moduleName, PushItem.getStocks(it),
          PushItem.getPushReceiver(it), PushItem.getPushTypes(it));
    }

  }

  /**
   * When there are no items nothing is posted. The items stay in mPushItemList, so a later resume
   * or register() subscribes them again.
   */
  private void stopPushingRequestAsync() {
    List<PushItem> itemList;
    synchronized (mPushItemList) {
      itemList = new ArrayList<>(mPushItemList);
    }

    if (itemList.isEmpty()) {
      return;
    }

    ThreadUtils.requestPushSync(() -> unregisterAll(itemList));
  }

  /**
   * Has an effect only when an owner was passed to the constructor and the observer is not already
   * attached.
   */
  public void addObserver() {
    LifecycleOwner owner = this.mOwner;
    if (owner != null && this.mObserver != null &&
        !this.isAddObserver) {
      owner.getLifecycle().addObserver(this.mObserver);
      this.isAddObserver = true;
    }

  }

  /**
   * Records a quote-type item without subscribing it. It is registered on the next
   * startPushingRequest, from onResume, register(), or onFragmentShown in fragment mode.
   */
  public void addPushItemOnly(List<ViewSimpleStock> stockList, Push receiver) {
    PushItem item =
        new PushItem(stockList, receiver, this.getQuotePushType());
    synchronized (mPushItemList) {
      this.mPushItemList.add(item);
    }
  }

  /**
   * Each push-type getter returns a new array on every call.
   */
  public String[] getAllPushType() {
    return new String[]{"quote", "tick", "bq"};
  }

  public String[] getBrokerPushType() {
    return new String[]{"bq"};
  }

  public String[] getQuotePushType() {
    return new String[]{"quote"};
  }

  public String[] getQuoteTickType() {
    return new String[]{"quote", "tick"};
  }

  public String[] getTickPushType() {
    return new String[]{"tick"};
  }

  public void onCreate() {
  }

  /**
   * Only forgets the items; it unregisters nothing itself.
   */
  public void onDestroy() {
    synchronized (mPushItemList) {
      mPushItemList.clear();
    }
  }

  public void onDestroyView() {
    PLog.d(this.getTag(), "onDestroyView()");
  }

  public void onFragmentHidden() {
    PLog.d(this.getTag(), "onFragmentHidden()");
    // In activity mode, hiding is ignored and only onPause stops the pushes.
    if (this.mode == FRAGMENT) {
      this.stopPushingRequestAsync();
    }
  }

  public void onFragmentShown() {
    PLog.d(this.getTag(), "onFragmentShown()");
    if (this.mode == FRAGMENT) {
      this.startPushingRequest();
    }
  }

  public void onPause() {
    this.stopPushingRequestAsync();
  }

  public void onResume() {
    // Binds mQuoteUrl before registering, so a URL set later with setQuoteUrl takes effect on the
    // next resume.
    PushManager.INSTANCE.binderListener(this.mQuoteUrl);
    this.startPushingRequest();
  }

  public void onStart() {
  }

  public void onStop() {
  }

  /**
   * Records the item and also registers it right away, with the quote type only.
   */
  public void register(List<ViewSimpleStock> stockList, Push receiver) {
    PushItem item = new PushItem(stockList, receiver, this.getQuotePushType());
    synchronized (mPushItemList) {
      this.mPushItemList.add(item);
    }
    PushManager.INSTANCE.register(this.moduleName, stockList, receiver, this.getQuotePushType());
  }

  /**
   * This subscription is not recorded in mPushItemList, so pause does not unregister it and resume
   * does not restore it.
   */
  public void registerAllType(List<ViewSimpleStock> stockList, Push receiver) {
    PushManager.INSTANCE.register(this.moduleName, stockList, receiver, this.getAllPushType());
  }

  public void setQuoteUrl(QuoteUrl<?> quoteUrl) {
    this.mQuoteUrl = quoteUrl;
  }

  public void unregister() {
    this.stopPushingRequestAsync();
  }

  public void clear() {
    this.clearAllRegisterPush();
  }

  /**
   * Delegates to PushManager without touching mPushItemList, so the next resume registers the
   * recorded items again.
   */
  public void clearAllRegisterPush() {
    PushManager.INSTANCE.clearAllRegisterPush();
  }

  public void clearAndRegister(List<ViewSimpleStock> stockList, Push receiver) {
    this.clearAndRegister(stockList, receiver, this.getQuotePushType());
  }

  /**
   * A null pushTypes falls back to the quote type. The list is replaced with the single new item
   * under the lock. The old snapshot is then unregistered, and the new item registered, inside a
   * TaskRunner passed to ThreadUtils.requestPushSync.
   */
  public void clearAndRegister(List<ViewSimpleStock> stockList, Push receiver, String[] pushTypes) {
    String[] localPushTypes;
    if (pushTypes == null) {
      localPushTypes = this.getQuotePushType();
    } else {
      localPushTypes = pushTypes;
    }

    List<PushItem> oldList;
    synchronized (mPushItemList) {
      oldList =
          new ArrayList<>(this.mPushItemList);
      this.mPushItemList.clear();
      PushItem item = new PushItem(stockList, receiver,
          localPushTypes);
      this.mPushItemList.add(item);
    }

    ThreadUtils.requestPushSync(new TaskRunner(oldList, stockList, receiver, localPushTypes));
  }

  public void register() {
    this.startPushingRequest();
  }

  /**
   * The private constructor limits instances to the constants above. An empty name becomes
   * "DefaultModule".
   */
  public static class Module {

    private final String name;

    public final String getName() {
      return this.name;
    }

    @Override
    @NonNull
    public String toString() {
      return this.name;
    }

    private Module(String name) {
      this.name = TextUtils.isEmpty(name) ? "DefaultModule" : name;
    }
  }

  /**
   * The constructor copies the stock list into its own list, so later changes to the caller's list
   * do not change a registered item. A null or empty list gives an empty list, and pushTypes is
   * kept as given.
   */
  public static class PushItem {

    private final Push pushReceiver;
    private final String[] pushTypes;
    private final List<ViewSimpleStock> stocks;


    public PushItem(List<ViewSimpleStock> stockList, Push receiver, String[] pushTypes) {
      this.stocks = new ArrayList<>();
      this.pushReceiver = receiver;
      this.pushTypes = pushTypes;
      if (stockList != null && stockList.size() > 0) {
        this.stocks.addAll(stockList);
      }
    }

    public static Push getPushReceiver(PushItem item) {
      return item.pushReceiver;
    }

    public static String[] getPushTypes(PushItem item) {
      return item.pushTypes;
    }

    public static List getStocks(PushItem item) {
      return item.stocks;
    }
  }

  /**
   * Forwards each annotated lifecycle event, and the fragment callbacks of
   * BusinessLifeCycleCallback, to the matching PushHelper method after logging it. The constructor
   * is private, so only the enclosing helper creates it.
   */
  public class PushLifecycleObserver implements LifecycleObserver, BusinessLifeCycleCallback {

    private PushLifecycleObserver() {
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_CREATE)");
      PushHelper.this.onCreate();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_START)");
      PushHelper.this.onStart();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_RESUME)");
      PushHelper.this.onResume();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_PAUSE)");
      PushHelper.this.onPause();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_STOP)");
      PushHelper.this.onStop();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "@OnLifecycleEvent(Event.ON_DESTROY)");
      PushHelper.this.onDestroy();
    }

    @Override
    public void onFragmentShown() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "onFragmentShown()");
      PushHelper.this.onFragmentShown();
    }

    @Override
    public void onFragmentHidden() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "onFragmentHidden()");
      PushHelper.this.onFragmentHidden();
    }

    @Override
    public void onDestroyView() {
      PLog.d("PushLifecycleObserver>>" + moduleName, "onDestroyView()");
      PushHelper.this.onDestroyView();
    }
  }
}
