/*
 * Binds R.layout.activity_pdf, a ConstraintLayout holding an error TextView, a PDFView from the
 * com.ahmer.pdfviewer library and a ProgressBar. The inflate overloads inflate the layout and pass
 * its root to bind, which looks up each child and returns a binding whose fields are fixed from
 * then on, or throws naming the first view it could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ahmer.pdfviewer.PDFView;
import com.dz.app.R;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pdfErrorId;

  @NonNull
  public final PDFView pdfViewId;

  @NonNull
  public final ProgressBar progressBarId;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pdfErrorId,
      @NonNull PDFView pdfViewId, @NonNull ProgressBar progressBarId) {
    this.rootView = rootView;
    this.pdfErrorId = pdfErrorId;
    this.pdfViewId = pdfViewId;
    this.progressBarId = progressBarId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; adding to it happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the throw after this block, leaving id at the view
    // that failed.
    missingId: {
      id = R.id.pdf_error_id;
      TextView pdfErrorId = ViewBindings.findChildViewById(rootView, id);
      if (pdfErrorId == null) {
        break missingId;
      }

      id = R.id.pdf_view_id;
      // findChildViewById returns whatever type the assignment asks for, so a view of another
      // class under pdf_view_id would throw ClassCastException here rather than being reported as
      // absent.
      PDFView pdfViewId = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewId == null) {
        break missingId;
      }

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so inflating a layout whose root is another type
      // fails at this point.
      return new ActivityPdfBinding((ConstraintLayout) rootView, pdfErrorId, pdfViewId,
          progressBarId);
    }
    // If only the progress bar is absent, id is R.id.progress_bar_id and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
