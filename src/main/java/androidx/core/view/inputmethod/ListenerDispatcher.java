/*
 * Routes callbacks from many library and app listener interfaces to one target object. Each
 * callback casts target to the type that its interface serves and forwards the arguments. Where
 * one interface serves several targets, the kind given at construction picks the branch, and every
 * unlisted kind goes to the default branch. Some callbacks run a private library step through
 * invokePrivate, because the public path would call back into this dispatcher. Target and kind are
 * fixed at construction, so each instance serves one handler, and a target of the wrong type fails
 * with ClassCastException only when the callback fires.
 */
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.main.index.activity.IndexAddOrModifyActivity;
import com.dz.app.main.index.activity.IndexSettingActivity;
import com.dz.app.main.login.fragment.AccountSecurityFragment;
import com.dz.app.main.login.fragment.CombineLoginFragment;
import com.dz.app.main.login.fragment.ThirdPartyBindFragment;
import com.dz.app.main.login.fragment.TradeVerifySettingFragment;
import com.dz.app.main.market.fragment.SimpleStockRecyclerFragment;
import com.dz.app.main.market.fragment.page.IndexStocksFragment;
import com.dz.app.main.market.fragment.page.StockStateFragment;
import com.dz.app.main.market.fragment.page.StockSummaryFragment;
import com.dz.app.main.market.fragment.page.TeletextFragment;
import com.dz.app.main.service.viewmodel.LoginViewModel;
import com.dz.app.main.trade.fragment.TradeHomePageFragment;
import com.dz.app.main.user.activity.UserInfoActivity;
import com.dz.app.main.user.fragment.UserFragment;
import com.dz.common.FileImageHelper;
import com.velvono.app.recycler.AbsRecyclerViewProvider;
import com.velvono.app.recycler.OnItemClickListener;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.IRefresh;
import com.velvono.quote.LoadingHelper;
import com.velvono.quote.entity.ViewStock;
import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;
import com.velvono.widget.IndexCardView;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableDeferred;

/**
 * 调度的回调的包装
 */
public final class ListenerDispatcher implements
        InputConnectionCompat.OnCommitContentListener, BroadcastRegister.Callback,
        OnItemClickListener, LoadingHelper.OnRetryListener,
        NestedScrollView.OnScrollChangeListener, AuthUIControlClickListener,
        FileImageHelper.OnImageCaptureListener, IRefresh,
        FileDownloadTask.Callback, LoginClient.OnCompletedListener,
        AccessibilityViewCommand, CanvasCompat.CanvasOperation,
        OnCompleteListener {

    /**
     * Picks the branch in onItemClick (7), onReceive (1 to 6, 9, 10), onRefresh (15), onRetry (8)
     * and run (22); for example, kind 4 makes onReceive call onWechatOauthed on a
     * CombineLoginFragment, while kind 0 falls to TradeHomePageFragment.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call, typed Object because one class serves all the listeners;
     * callbacks that do not switch on kind ignore it.
     */
    public final Object target;

    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The context is not passed on; only the code and the JSON reach the view model.
     */
    @Override // AuthUIControlClickListener
    public void onClick(String code, Context context, String json) {
        ((LoginViewModel) target).onAuthUIClick(code, json);
    }

    @Override // InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat compat, int flags, Bundle opts) {
        // The library's own listener body (private there): hand the content to the target view
        // through the public ViewCompat.performReceiveContent.
        Bundle extras = opts;
        // On API 25 and later with the read-grant flag set, the URI permission is requested before
        // the content is used; if that throws, false tells the input method the content was not
        // taken.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                compat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The extras are copied rather than edited, so the caller's bundle keeps its keys, and
            // a null bundle gets a fresh one; otherwise opts passes through unchanged, possibly
            // null.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) compat.unwrap());
        }
        // The content URI becomes the single item of a clip carrying the input's description.
        ClipData clip = new ClipData(compat.getDescription(), new ClipData.Item(compat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(compat.getLinkUri()).setExtras(extras).build();
        // performReceiveContent returns the part of the payload that was not consumed, so null
        // means the view took it all and the commit succeeds.
        return ViewCompat.performReceiveContent((View) target, payload) == null;
    }

    @Override // OnCompleteListener
    public void onComplete(Task task) {
        // What Task.asDeferred() does when the task completes (its listener is private).
        CompletableDeferred deferred = (CompletableDeferred) target;
        // The exception is checked before cancellation, and only a task with neither completes the
        // deferred normally, with a result that may be null.
        Exception e = task.getException();
        if (e != null) {
            deferred.completeExceptionally(e);
        } else if (task.isCanceled()) {
            // Cancelled with no cause, so awaiting code sees a plain cancellation.
            deferred.cancel((CancellationException) null);
        } else {
            deferred.complete(task.getResult());
        }
    }

    /**
     * The step is static, so the receiver is null and the fragment goes in as its first argument,
     * followed by the result.
     */
    @Override // LoginClient.OnCompletedListener
    public void onCompleted(LoginClient.Result result) {
        // The fragment's own completion handler (a private lambda there), by reflection: its login
        // client's listener is this dispatcher, so calling that would re-enter this method.
        invokePrivate(LoginFragment.class, "onCreate$lambda-0", new Class<?>[]{LoginFragment.class, LoginClient.Result.class}, null, target, result);
    }

    /**
     * Also static: target must be the List the step expects first, followed by the downloaded
     * file.
     */
    @Override // FileDownloadTask.Callback
    public void onComplete(File file) {
        // The model-file callback of execute (a private lambda there), by reflection: re-running
        // execute would download again with this same callback, and so never end.
        invokePrivate(ModelManager.TaskHandler.Companion.class, "execute$lambda-1", new Class<?>[]{List.class, File.class}, null, target, file);
    }

    @Override // FileImageHelper.OnImageCaptureListener
    public void onImageCaptured(Bitmap bitmap, File storeFile, boolean needCrop) {
        // A static helper takes the activity explicitly, with the bitmap, file and crop flag
        // unchanged.
        UserInfoActivity.onHeadCaptured((UserInfoActivity) target, bitmap, storeFile, needCrop);
    }

    @Override // OnItemClickListener
    public void onItemClick(RecyclerView.ViewHolder holder, Object data, int position) {
        // Kind 7 uses only the position; any other kind needs an IndexCardView target and
        // ViewStock data, or the cast fails.
        switch (kind) {
            case 7: ((SimpleStockRecyclerFragment) target).onStockItemClick(position); break;
            default: ((IndexCardView) target).onCardItemClick(holder, (ViewStock) data, position); break;
        }
    }

    @Override // BroadcastRegister.Callback
    public void onReceive(Context ctx, Intent intent) {
        // Kind 9 ignores both the context and the intent; kinds 3, 4, 6 and the default branch use
        // only the intent.
        switch (kind) {
            case 1: IndexAddOrModifyActivity.dispatchParamBroadcast((IndexAddOrModifyActivity) target, ctx, intent); break;
            case 2: ((IndexSettingActivity) target).handleBroadcast(ctx, intent); break;
            case 3: ((AccountSecurityFragment) target).onBindMobileBroadcast(intent); break;
            case 4: ((CombineLoginFragment) target).onWechatOauthed(intent); break;
            case 5: ((ThirdPartyBindFragment) target).onWechatOauthed(ctx, intent); break;
            case 6: ((TradeVerifySettingFragment) target).onFaceAuthBroadcast(intent); break;
            case 9: ((StockStateFragment) target).setOptionalState(); break;
            case 10: ((StockSummaryFragment) target).onContentHeightChanged(ctx, intent); break;
            default: ((TradeHomePageFragment) target).onTradeBroadcast(intent); break;
        }
    }

    @Override // IRefresh
    public void onRefresh(View view) {
        // Kind 15 passes on the clicked view; any other kind ignores it and asks the provider to
        // request again.
        switch (kind) {
            case 15: ((UserFragment) target).onHeadImgResetClicked(view); break;
            default: ((AbsRecyclerViewProvider) target).request(); break;
        }
    }

    @Override // OnRetryListener
    public void onRetry() {
        switch (kind) {
            // Kind 8 reloads the index stocks; any other kind lets the quote fragment handle the
            // retry.
            case 8: ((IndexStocksFragment) target).request(); break;
            default: ((AbsNewStockQuoteFragment) target).onRetry(); break;
        }
    }

    @Override // OnScrollChangeListener
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ((TeletextFragment) target).onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override // AccessibilityViewCommand
    public boolean perform(View view, CommandArguments args) {
        // The target must be the BottomSheetDragHandleView, and the handler's boolean result is
        // returned unchanged.
        // Its expand/collapse step (a private lambda there), by reflection: performing the action
        // that the handle registers would run this command again.
        return (Boolean) invokePrivate(BottomSheetDragHandleView.class, "lambda$onBottomSheetStateChanged$0", new Class<?>[]{View.class, CommandArguments.class}, target, view, args);
    }

    @Override // CanvasCompat.CanvasOperation
    public void run(Canvas canvas) {
        // Kind 22 expects a MaskableFrameLayout, and any other kind expects a NavigationView.
        // Both run the view's super.dispatchDraw (a private lambda there), by reflection: draw()
        // would clip and dispatch again, and so run this operation again.
        switch (kind) {
            // These steps are instance methods, so target is the receiver and the canvas is the
            // only argument.
            case 22: invokePrivate(MaskableFrameLayout.class, "lambda$dispatchDraw$1", new Class<?>[]{Canvas.class}, target, canvas); break;
            default: invokePrivate(NavigationView.class, "lambda$dispatchDraw$0", new Class<?>[]{Canvas.class}, target, canvas); break;
        }
    }

    /** Runs a library's private step, found by its name and parameter types, on receiver (null for a static one). */
    private static Object invokePrivate(Class<?> owner, String name, Class<?>[] types, Object receiver, Object... args) {
        try {
            // getDeclaredMethod sees only methods declared on owner itself, not inherited ones,
            // and needs the exact name and parameter types, otherwise NoSuchMethodException.
            java.lang.reflect.Method step = owner.getDeclaredMethod(name, types);
            step.setAccessible(true);
            // For a static step, invoke ignores the receiver; the return value comes back boxed,
            // or null for a void step.
            return step.invoke(receiver, args);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside the step and wrapped by
            // invoke, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
