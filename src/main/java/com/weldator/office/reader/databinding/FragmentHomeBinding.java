/*
 * Inflates or wraps the fragment_home layout, looks up the four Home section views by id and
 * returns a binding that exposes them under a ScrollView root. Both inflate overloads end in bind,
 * and bind fails on the first missing id before the root is ever cast.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.weldator.office.reader.screen.main.home.LayoutHomeCloud;
import com.weldator.office.reader.screen.main.home.LayoutHomeDocumentFile;
import com.weldator.office.reader.screen.main.home.LayoutHomeSelectStorage;
import com.weldator.office.reader.screen.main.home.LayoutHomeTool;

/**
 * Typed references to the Home page sections: storage card, document types, tools and cloud. All
 * are non-null once bound.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LayoutHomeCloud layoutHomeCloud;

  @NonNull
  public final LayoutHomeDocumentFile layoutHomeDocumentFile;

  @NonNull
  public final LayoutHomeSelectStorage layoutHomeSelectStorage;

  @NonNull
  public final LayoutHomeTool layoutHomeTool;

  private FragmentHomeBinding(@NonNull ScrollView rootView,
      @NonNull LayoutHomeCloud layoutHomeCloud,
      @NonNull LayoutHomeDocumentFile layoutHomeDocumentFile,
      @NonNull LayoutHomeSelectStorage layoutHomeSelectStorage,
      @NonNull LayoutHomeTool layoutHomeTool) {
    this.rootView = rootView;
    this.layoutHomeCloud = layoutHomeCloud;
    this.layoutHomeDocumentFile = layoutHomeDocumentFile;
    this.layoutHomeSelectStorage = layoutHomeSelectStorage;
    this.layoutHomeTool = layoutHomeTool;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true it is added afterwards, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found;
      // the lookups run cloud, document types, storage, then tools.
      id = R.id.layout_home_cloud;
      // Each lookup casts to the section's own view class, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      LayoutHomeCloud layoutHomeCloud = (LayoutHomeCloud) rootView.findViewById(id);
      if (layoutHomeCloud == null) {
        break missingId;
      }

      id = R.id.layout_home_document_file;
      LayoutHomeDocumentFile layoutHomeDocumentFile = (LayoutHomeDocumentFile) rootView.findViewById(id);
      if (layoutHomeDocumentFile == null) {
        break missingId;
      }

      id = R.id.layout_home_select_storage;
      LayoutHomeSelectStorage layoutHomeSelectStorage = (LayoutHomeSelectStorage) rootView.findViewById(id);
      if (layoutHomeSelectStorage == null) {
        break missingId;
      }

      id = R.id.layout_home_tool;
      LayoutHomeTool layoutHomeTool = (LayoutHomeTool) rootView.findViewById(id);
      if (layoutHomeTool == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast.
      return new FragmentHomeBinding((ScrollView) rootView, layoutHomeCloud,
          layoutHomeDocumentFile, layoutHomeSelectStorage, layoutHomeTool);
    }
    // Example: with layout_home_tool absent, id is R.id.layout_home_tool and the message ends in
    // its full package:id/layout_home_tool name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
