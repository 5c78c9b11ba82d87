/*
 * Binds a list of attribution records to RecyclerView rows, each showing a title, up to six
 * bulleted lines and a link text. onCreateViewHolder inflates one row layout and wraps it in
 * AttributeViewHolder, which looks up its eight text views once. onBindViewHolder then fills those
 * views from the record at the given position. How many bullet lines are visible is chosen per row
 * from which lines are empty. All six line views are first reset to visible, because RecyclerView
 * reuses holders across positions.
 */
package photo.video.maker.appcompany.attribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenex.contrast.R;

import java.util.ArrayList;

/**
 * The raw RecyclerView.Adapter type makes the callbacks take the base ViewHolder, so
 * onBindViewHolder casts to AttributeViewHolder itself.
 */
public class AttributeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list is held by reference, not copied, so the row count and every bind read it directly;
     * edits show only after the adapter is notified.
     */
    public ArrayList<AttributionModal> attributions;

    /**
     * The row's views are found once when the holder is created, so binding does no findViewById
     * lookups.
     */
    public class AttributeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView line1View;
        public TextView line2View;
        public TextView line3View;
        public TextView line4View;
        public TextView line5View;
        public TextView line6View;
        public TextView linkView;

        public AttributeViewHolder(View view) {
            super(view);

            // Each id must exist in the item_attribute layout; a missing id leaves null here and
            // throws when the row is bound.
            titleView = view.findViewById(R.id.titleTv);
            line1View = view.findViewById(R.id.line1Tv);
            line2View = view.findViewById(R.id.line2Tv);
            line3View = view.findViewById(R.id.line3Tv);
            line4View = view.findViewById(R.id.line4Tv);
            line5View = view.findViewById(R.id.line5Tv);
            line6View = view.findViewById(R.id.line6Tv);
            linkView = view.findViewById(R.id.linkTv);
        }
    }

    public AttributeAdapter(Context context, ArrayList<AttributionModal> items) {
        attributions = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There is one row per record, so an empty list shows no rows.
        return attributions.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns an AttributeViewHolder.
        AttributeViewHolder attributeViewHolder = ((AttributeViewHolder) holder);
        attributeViewHolder.titleView.setText(attributions.get(position).title);

        // A recycled holder may still have lines hidden from a previous item.
        attributeViewHolder.line1View.setVisibility(View.VISIBLE);
        attributeViewHolder.line2View.setVisibility(View.VISIBLE);
        attributeViewHolder.line3View.setVisibility(View.VISIBLE);
        attributeViewHolder.line4View.setVisibility(View.VISIBLE);
        attributeViewHolder.line5View.setVisibility(View.VISIBLE);
        attributeViewHolder.line6View.setVisibility(View.VISIBLE);

        if (!attributions.get(position).line1.equals("") && !attributions.get(position).line2.equals("") && !attributions.get(position).line3.equals("")
                && !attributions.get(position).line4.equals("") && !attributions.get(position).line5.equals("") && !attributions.get(position).line6.equals("")){
            // Each shown line gets a middle-dot bullet and a tab before its text.
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setText("·\t" + attributions.get(position).line2);
            attributeViewHolder.line3View.setText("·\t" + attributions.get(position).line3);
            attributeViewHolder.line4View.setText("·\t" + attributions.get(position).line4);
            attributeViewHolder.line5View.setText("·\t" + attributions.get(position).line5);
            attributeViewHolder.line6View.setText("·\t" + attributions.get(position).line6);
        } else if (!attributions.get(position).line1.equals("") && !attributions.get(position).line2.equals("") && !attributions.get(position).line3.equals("")
                && !attributions.get(position).line4.equals("")&& !attributions.get(position).line5.equals("")){
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setText("·\t" + attributions.get(position).line2);
            attributeViewHolder.line3View.setText("·\t" + attributions.get(position).line3);
            attributeViewHolder.line4View.setText("·\t" + attributions.get(position).line4);
            attributeViewHolder.line5View.setText("·\t" + attributions.get(position).line5);
            // Views past the last filled line are set GONE rather than cleared; their old text
            // stays but is not drawn until the reset above shows them again.
            attributeViewHolder.line6View.setVisibility(View.GONE);
        } else if (!attributions.get(position).line1.equals("") && !attributions.get(position).line2.equals("") && !attributions.get(position).line3.equals("") && !attributions.get(position).line4.equals("")) {
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setText("·\t" + attributions.get(position).line2);
            attributeViewHolder.line3View.setText("·\t" + attributions.get(position).line3);
            attributeViewHolder.line4View.setText("·\t" + attributions.get(position).line4);
            attributeViewHolder.line5View.setVisibility(View.GONE);
            attributeViewHolder.line6View.setVisibility(View.GONE);
        } else if (!attributions.get(position).line1.equals("") && !attributions.get(position).line2.equals("") && !attributions.get(position).line3.equals("")) {
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setText("·\t" + attributions.get(position).line2);
            attributeViewHolder.line3View.setText("·\t" + attributions.get(position).line3);
            attributeViewHolder.line4View.setVisibility(View.GONE);
            attributeViewHolder.line5View.setVisibility(View.GONE);
            attributeViewHolder.line6View.setVisibility(View.GONE);
        } else if (!attributions.get(position).line1.equals("") && !attributions.get(position).line2.equals("")) {
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setText("·\t" + attributions.get(position).line2);
            attributeViewHolder.line3View.setVisibility(View.GONE);
            attributeViewHolder.line4View.setVisibility(View.GONE);
            attributeViewHolder.line5View.setVisibility(View.GONE);
            attributeViewHolder.line6View.setVisibility(View.GONE);
        } else {
            attributeViewHolder.line1View.setText("·\t" + attributions.get(position).line1);
            attributeViewHolder.line2View.setVisibility(View.GONE);
            attributeViewHolder.line3View.setVisibility(View.GONE);
            attributeViewHolder.line4View.setVisibility(View.GONE);
            attributeViewHolder.line5View.setVisibility(View.GONE);
            attributeViewHolder.line6View.setVisibility(View.GONE);
        }

        // The link is set as plain text; whether it can be tapped depends on the TextView's
        // settings in the row layout.
        attributeViewHolder.linkView.setText(attributions.get(position).link);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params, while leaving RecyclerView to attach and detach rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute, parent, false);
        return new AttributeViewHolder(view);
    }
}
