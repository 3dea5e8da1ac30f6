/*
 * Holds typed references to the views of the module detail layout: a LinearLayout root with a
 * RecyclerView for lessons and two TextViews for the title and subtitle. Callers either inflate
 * the layout through inflate, which hands the new root to bind, or pass an already inflated root
 * straight to bind. bind looks up each child by id and throws NullPointerException naming the
 * missing resource, so a returned binding has every field set.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for activity_module_detail.xml
 */
public final class ActivityModuleDetailBinding {
    /**
     * Root of the layout; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewLessons;

    @NonNull
    public final TextView tvModuleSubtitle;

    @NonNull
    public final TextView tvModuleTitle;

    /**
     * Private, so instances come only from bind, which has already checked that each view is
     * non-null.
     */
    private ActivityModuleDetailBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerViewLessons,
            @NonNull TextView tvModuleSubtitle,
            @NonNull TextView tvModuleTitle
    ) {
        this.rootView = rootView;
        this.recyclerViewLessons = recyclerViewLessons;
        this.tvModuleSubtitle = tvModuleSubtitle;
        this.tvModuleTitle = tvModuleTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout params are not resolved against
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModuleDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches; the view is added afterwards instead, so if attachToParent is
        // true and parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_module_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModuleDetailBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so each error branch can name the id that
        // was just looked up.
        int id;
        id = R.id.recyclerViewLessons;
        RecyclerView recyclerViewLessons = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewLessons == null) {
            // getResourceName turns the numeric id into its full resource name, so the exception
            // message names the layout entry.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.tvModuleSubtitle;
        TextView tvModuleSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvModuleSubtitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.tvModuleTitle;
        TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvModuleTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast assumes the layout root is a LinearLayout; any other root view type throws
        // ClassCastException here.
        return new ActivityModuleDetailBinding((LinearLayout) rootView,
                recyclerViewLessons,
                tvModuleSubtitle,
                tvModuleTitle);
    }
}
