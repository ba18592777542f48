/*
 * Binds a layout whose LinearLayout root holds one ImageView to a typed holder. inflate creates
 * the view and passes it to bind, which checks that the image is present below the root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class AdapterInroduceLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView introducePicture;

    /**
     * Private, so a holder exists only once bind has found introduce_picture.
     */
    private AdapterInroduceLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView introducePicture) {
        this.rootView = rootView;
        this.introducePicture = introducePicture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterInroduceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterInroduceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here, and attaching is done by addView. A true
        // attachToParent therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_inroduce_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterInroduceLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // With a single lookup, the throw is reached only when introduce_picture cannot be found
        // below the root, and the message always names that id.
        missingId: {
            id = R.id.introduce_picture;
            ImageView introducePicture = ViewBindings.findChildViewById(rootView, id);
            if (introducePicture == null) {
                break missingId;
            }

            // The root is cast rather than searched, so a root of another class throws
            // ClassCastException instead of the missing-view exception.
            return new AdapterInroduceLayoutBinding((LinearLayout) rootView, introducePicture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
