package photo.video.maker.appcompany.Models;

import java.util.ArrayList;

/**
 * A photo folder of the picker (folderName and the paths of its photos), or one picked photo
 * (imagePath), which the arrange screen and the editors read.
 */
public class Model_images {

    public String folderName;
    public ArrayList<String> imagePaths;
    public String imagePath;

    public Model_images() {
    }

    public Model_images(String imagePath) {
        this.imagePath = imagePath;
    }
}
