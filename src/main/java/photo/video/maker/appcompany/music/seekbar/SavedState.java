/*
 * Carries a range seek bar's progress bounds, minimum interval, indicator mode and offsets through
 * a view's saved-state Parcel. writeToParcel writes the six values after the superclass state. The
 * private Parcel constructor reads them back in the same order, and CREATOR uses that constructor
 * when the state is restored.
 */
package photo.video.maker.appcompany.music.seekbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public float minProgress;
    public float maxProgress;
    public float minInterval;
    public int indicatorMode;
    public float leftOffset;
    public float rightOffset;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(minProgress);
        out.writeFloat(maxProgress);
        out.writeFloat(minInterval);
        out.writeInt(indicatorMode);
        out.writeFloat(leftOffset);
        out.writeFloat(rightOffset);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the state through the private Parcel
     * constructor.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    /**
     * Reads the superclass state first, then the six values in the order writeToParcel wrote them.
     */
    private SavedState(Parcel in) {
        super(in);
        minProgress = in.readFloat();
        maxProgress = in.readFloat();
        minInterval = in.readFloat();
        indicatorMode = in.readInt();
        leftOffset = in.readFloat();
        rightOffset = in.readFloat();
    }
}
