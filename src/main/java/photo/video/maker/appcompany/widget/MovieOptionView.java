package photo.video.maker.appcompany.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.function.Consumer;

import photo.video.maker.appcompany.R;

/**
 * What the filter and transition panels share: a horizontal strip of items (thumbnail and name)
 * in the panel's {@code optionStrip}; a tap on an item hands it to the panel's callback.
 */
abstract class MovieOptionView<T> extends LinearLayout {
    Consumer<T> onPick = item -> { };

    MovieOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract int imageOf(T item);

    abstract String nameOf(T item);

    public void setItemList(List<T> items) {
        LinearLayout strip = findViewById(R.id.optionStrip);
        strip.removeAllViews();
        for (T item : items) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_movie_option, strip, false);
            ((ImageView) view.findViewById(R.id.optionImage)).setImageResource(imageOf(item));
            ((TextView) view.findViewById(R.id.optionName)).setText(nameOf(item));
            view.setOnClickListener(v -> onPick.accept(item));
            strip.addView(view);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_up));
    }

    public void hide() {
        setVisibility(GONE);
    }
}
