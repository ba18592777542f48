/*
 * Full-screen image viewer that start opens with a title, an image URL and a fallback drawable id
 * packed in a bundle. readBundle stores them, and initContentView binds the image view and closes
 * the screen on tap. initContentData then sets the title and loads the URL with fit-center
 * scaling, or shows the drawable id when the URL is empty.
 */
package com.dz.app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dz.app.R;
import com.velvono.util.ImageUtils;
import com.velvono.util.UIUtils;

public class ImageShownActivity extends AppBaseActivity {

  /**
   * An empty title is replaced with the image_shown string before bundling; the keys title, object
   * and arg must match those read in readBundle.
   */
  public static void start(Context context, String title, String object, int arg) {
    if (TextUtils.isEmpty(title)) {
      title = UIUtils.getString(context, R.string.image_shown);
    }
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("object", object);
    bundle.putInt("arg", arg);
    start(context, bundle, ImageShownActivity.class);
  }

  /**
   * Passes a null title, so the default string becomes the title.
   */
  public static void start(Context context, String object, int arg) {
    start(context, null, object, arg);
  }

  private int mIconId;

  private ImageView mImageShownView;

  private String mUrl;

  private String mTitle;

  @Override
  public int getContentLayoutResource() {
    return R.layout.activity_image_shown;
  }

  @Override
  public void initContentData() {
    if (TextUtils.isEmpty(mTitle)) {
      setTitle(R.string.image_shown);
    } else {
      setTitle(mTitle);
    }
    if (!TextUtils.isEmpty(mUrl)) {
      // The callback returns false from useDefaultIcon, so no default icon is used for this load.
      ImageUtils.displayImageFitCenter(this, mUrl, mImageShownView, new ImageUtils.Callback() {
        @Override
        public boolean useDefaultIcon(Drawable defaultDrawable) {
          return false;
        }
      });
    } else {
      mImageShownView.setImageResource(mIconId);
    }
  }

  @Override
  public void initContentView(View parent) {
    mImageShownView = (ImageView) parent.findViewById(R.id.image_shown_id);
    mImageShownView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onBackClicked() {
    super.onBackClicked();
  }

  @Override
  public void readBundle(Bundle bundle) {
    if (bundle != null) {
      mUrl = bundle.getString("object");
      mTitle = bundle.getString("title");
      // When the bundle has no arg, the icon falls back to the resource behind the theme's
      // user_default_icon attribute.
      mIconId = bundle.getInt("arg",
          UIUtils.getResourceIdByAttr(getBaseContext(), R.attr.user_default_icon));
    }
  }
}
