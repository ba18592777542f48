/*
 * One object that serves as four listener types, where kind and the two untyped fields decide what
 * each callback does. Dialog clicks go to the optional helper when kind is 0 and to the
 * input-dialog handler otherwise. Broadcasts, banner clicks and shakes each have one fixed target
 * that reads first and second as the types it expects. toJSONObject turns a share photo into an
 * attachment, records it in second and returns its JSON description. Every method casts first and
 * second without checks, so callers must fill them to match the interface the object is used as.
 */
package com.dz.app.main.optional.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.app.main.optional.widget.AllGroupLinearLayout;
import com.dz.app.main.search.WarrantSearchActivity;
import com.dz.app.main.user.fragment.UserFragment;
import com.dz.app.widget.dialog.CommonDialog;
import com.dz.app.widget.dialog.DialogManager;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.IReactCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.NativeAppCallAttachmentStore;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.model.SharePhoto;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function4;

import org.json.JSONException;
import org.json.JSONObject;

public final class OptionalCallbackAdapter implements CommonDialog.OnDialogClickListener, BroadcastRegister.Callback, OnBannerListener, ViewIndexingTrigger.OnShakeListener {
    /**
     * The kind is read only by onClick; every other callback ignores it.
     */
    public final int kind;
    /**
     * first and second change type with use: for example a layout and a four-argument function for
     * kind 0 dialog clicks, or a UUID and an ArrayList for photos.
     */
    public final Object first;
    public final Object second;

    public OptionalCallbackAdapter(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.dz.app.widget.dialog.CommonDialog.OnDialogClickListener
    public boolean onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                return NewOptionalHelper.onDialogButtonClicked((AllGroupLinearLayout) this.first, (Function4) this.second, dialogInterface, i);
            default:
                // Any kind other than 0 reads first as the React callback and second as the
                // EditText whose input the dialog submits.
                return DialogManager.onInputButtonClick((IReactCallback) this.first, (EditText) this.second, dialogInterface, i);
        }
    }

    @Override // com.velvono.common.BroadcastRegister.Callback
    public void onReceive(Context context, Intent intent) {
        // onReceive always forwards to the search activity, reading first as a TextView and second
        // as the activity.
        WarrantSearchActivity.onAddOptionalReceived((TextView) this.first, (WarrantSearchActivity) this.second, context, intent);
    }

    // Was the OpenGraph photo processor, which facebook-share 16 no longer has: attaches the
    // photo to the call and describes it.
    public JSONObject toJSONObject(SharePhoto sharePhoto) {
        // A bitmap takes precedence over an image URL; with neither one, no attachment is made and
        // null is returned without touching the list.
        NativeAppCallAttachmentStore.Attachment attachment = sharePhoto.getBitmap() != null
                ? NativeAppCallAttachmentStore.createAttachment((UUID) this.first, sharePhoto.getBitmap())
                : sharePhoto.getImageUrl() != null ? NativeAppCallAttachmentStore.createAttachment((UUID) this.first, sharePhoto.getImageUrl()) : null;
        if (attachment == null) {
            return null;
        }
        ((ArrayList) this.second).add(attachment);
        try {
            JSONObject photo = new JSONObject().put(NativeProtocol.IMAGE_URL_KEY, attachment.getAttachmentUrl());
            // The user-generated key is written only when true, so a photo whose flag is false
            // carries just the image URL key.
            return sharePhoto.getUserGenerated() ? photo.put(NativeProtocol.IMAGE_USER_GENERATED_KEY, true) : photo;
        } catch (JSONException e) {
            // Wrapping the checked JSONException in an unchecked exception lets the method fail
            // without declaring it.
            throw new FacebookException("Unable to attach images", e);
        }
    }

    @Override // com.facebook.appevents.codeless.ViewIndexingTrigger.OnShakeListener
    public void onShake() {
        // CodelessManager's shake handler: with codeless events and setup on, check the codeless
        // session (a private step there, reached by reflection).
        FetchedAppSettings settings = (FetchedAppSettings) this.first;
        // If settings is null or either flag is off, the shake does nothing.
        if (settings != null && settings.getCodelessEventsEnabled() && FacebookSdk.getCodelessSetupEnabled()) {
            try {
                // The method is looked up by name and String parameter on each shake, and second
                // is the string passed to it. If the lookup or the call fails, the shake throws an
                // IllegalStateException.
                java.lang.reflect.Method check = CodelessManager.class.getDeclaredMethod("checkCodelessSession", String.class);
                check.setAccessible(true);
                check.invoke(CodelessManager.INSTANCE, this.second);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override // com.youth.banner.listener.OnBannerListener
    public void OnBannerClick(int i) {
        // Forwards the clicked banner position together with first as the list and second as the
        // activity.
        UserFragment.onBannerItemClick((List) this.first, (Activity) this.second, i);
    }
}
