/*
 * Plain holder for a category button. CategoryAdapter builds the TextView and reaches it through
 * itemView.
 */
package com.belmerel.kdating.control;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CategoryViewHolder extends RecyclerView.ViewHolder {

    public CategoryViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
