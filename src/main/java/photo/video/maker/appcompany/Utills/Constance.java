/*
 * Holds app-wide mutable state as public static fields that any class can read and write directly,
 * with no accessors or synchronization. The folder paths are computed once, when the class first
 * loads, from the public Downloads and DCIM directories. Each default set here holds until code
 * elsewhere overwrites it.
 */
package photo.video.maker.appcompany.Utills;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.model.PhotoSource;

import java.io.File;
import java.util.ArrayList;

import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.StickerClasses.DrawableSticker;

public class Constance {
    public static Bitmap currentBitmap;
    public static String selectedPath;
    /**
     * Starts as TRANSLATION_WITH_BLUR and stays that way until another class reassigns it.
     */
    public static PhotoMovieFactory.PhotoMovieType movieType=
            PhotoMovieFactory.PhotoMovieType.TRANSLATION_WITH_BLUR;
    /**
     * A single list is created at class load, but the field is not final, so it can be swapped for
     * another list.
     */
    public static ArrayList<Model_images> selectedImages = new ArrayList<>();
    public static DrawableSticker selectedSticker ;
    public static int previewHeight ;
    public static int previewWidth ;
    public static PhotoSource photoSource;
    public static int selectedFolder;
    public static int moviePosition;
    /**
     * Constructing a File only builds a path object, so callers must create these directories
     * before writing into them.
     */
    public static File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PhotoVideoMaker");
    /**
     * Adds an "s" and a trailing slash compared with appFolder, so it names a separate directory.
     */
    public static File photoVideoMakersFolder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PhotoVideoMakers/");
    public static File musicFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music/");
    public static File overlayVideoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_overlay_video/");
    public static File previewVideoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_preview_video/");
    public static File gifFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_gif/");
    public static File dcimImagesFolder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Images/");
    /**
     * Names the same directory as musicFolder, stored as a String without the trailing slash.
     */
    public static String musicPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/photo_video_maker_music";
    public static String myMusicPath = "";
    public static String lastSavedPath = "";
    public static String lastShownPath = "";
    public static Uri outputUri = null;
    public static boolean isExporting = false;
    /**
     * parseColor turns the six-digit hex string into an opaque ARGB int, which is boxed here as an
     * Integer.
     */
    public static Integer themeColor = Color.parseColor("#00BFFF");
    public static boolean isPreviewReady = false;
    public static boolean isLoaded=false;
    public static int itemCount = 0;
    public static int themeNumber = 0;
    /**
     * -1 marks that no frame is selected.
     */
    public static int selectedFrame = -1;
    public static boolean hasChanges= false;
    public static int themePosition = 0;
    public static boolean isThemeSelected = false;
    /**
     * "True" plays the free editor's preview once it is prepared, "False" keeps it paused.
     */
    public static String musicSet = "True";
}
