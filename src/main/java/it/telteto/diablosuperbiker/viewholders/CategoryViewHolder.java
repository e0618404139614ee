/*
 * Holds the views of one expandable parent row and fills them from a Category: the constructor
 * looks up the label, flag image, purchased-track text and expand area once, and bind copies the
 * category name and track total into the two text views each time the row is reused.
 */
package it.telteto.diablosuperbiker.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Category;

public class CategoryViewHolder extends ParentViewHolder {
    public TextView category;
    public ImageView flagTrack;
    public TextView trackPurchased;
    public RelativeLayout trackCategory;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        category = (TextView) itemView.findViewById(R.id.category);
        flagTrack = (ImageView) itemView.findViewById(R.id.flagImageView);
        trackPurchased = (TextView) itemView.findViewById(R.id.trackPurchased);
        trackCategory = (RelativeLayout) itemView.findViewById(R.id.expand);
    }

    public void bind(Category category) {
        this.category.setText(category.getName());
        trackPurchased.setText(category.getTrackTotal());
    }
}
