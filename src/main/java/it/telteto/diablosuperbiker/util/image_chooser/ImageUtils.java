package it.telteto.diablosuperbiker.util.image_chooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.model.Country;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public final class ImageUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private ImageUtils() {}

    public static void saveImage (Context mContext, Drawable imageFile, String imageName){
        // The cast requires a BitmapDrawable: any other Drawable type throws ClassCastException
        // here, before anything is written.
        Bitmap icon = ((BitmapDrawable)imageFile).getBitmap();
        saveImage(mContext, icon, imageName);
    }

    public static void removeImage(Context mContext, String imageName){
        // Uses the same name-plus-.jpg rule as saveImage, so passing the saved name deletes that
        // file; a missing file is ignored.
        String iName = imageName + ".jpg";
        File fileThumb = new File(getInternalPathPhoto(mContext), iName);
        if(fileThumb.exists()){
            fileThumb.delete();
        }
    }

    public static void saveImage(Context mContext, Bitmap icon, String imageName) {
        String iName = imageName + ".jpg";
        File fileThumb = new File(getInternalPathPhoto(mContext), iName);
        // The old file is deleted first so that the new JPEG replaces it outright.
        if (fileThumb.exists()) fileThumb.delete();
        try {
            FileOutputStream out = new FileOutputStream(fileThumb);
            // Quality 40 of 100 favours small files over detail; JPEG has no alpha channel, so
            // transparent areas of the bitmap are not kept.
            icon.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Bitmap getBitmapFromFile (File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // ARGB_8888 asks the decoder for 4 bytes per pixel.
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap myImage = null;
        try {
            // The result is null when the file is missing (the exception is caught below) or when
            // BitmapFactory cannot decode the content.
            myImage = BitmapFactory.decodeStream(new FileInputStream(file), null, o);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return myImage;
    }

    public static String savePicture(Context context, Bitmap bitmap, String imageName) {
        // Goes to the external cache directory with a .jpeg suffix, unlike the .jpg files of the
        // profile folder, so getPhotoByName does not find these files.
        File filePath = getTemporalFile(context, imageName + ".jpeg");
        if (filePath.exists()) filePath.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so callers must not draw
            // or reuse it after this call.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even when opening or compressing failed, so getting a path does not
        // prove that the file exists.
        return filePath.getAbsolutePath();
    }

    public static File getTemporalFile(Context context, String fileName) {
        return new File(context.getExternalCacheDir(), fileName);
    }

    public static File getExternalPathPhoto(){
        // Only builds a path on shared external storage; nothing is created here.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "it.telteto.diablosuperbiker" + File.separator + "profile_images");
    }

    public static File getPhotoSystemPath(){
        String appDirectoryName = "saved_images";
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        File dir = new File(imagePath + "/" + appDirectoryName);
        // mkdirs also creates missing parents; its result is ignored, so the returned folder may
        // not exist if creation failed.
        dir.mkdirs();
        return dir;
    }

    public static File getCachePathPhoto(Context context){
        return context.getExternalCacheDir();
    }

    public static File getInternalPathPhoto(Context context){
        // mkdir creates only this one level; the files directory itself comes from the platform.
        File dir = new File(context.getFilesDir(), "profile_images");
        if(!dir.exists()){
            dir.mkdir();
        }
        return dir;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; media mounted read-only returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static File getPhotoByName(Context context, String photoName){
        // Returns the File whether or not it exists, so callers must check before reading.
        return new File(getInternalPathPhoto(context), photoName + ".jpg");
    }

    private static File getSessionsPathPhoto (Context context, long sessionId){
        // Photo folders are named by the decimal session id; for example, id 42 gives a folder
        // named 42.
        return getSessionsPath(context, Long.toString(sessionId));
    }

    public static File getSessionsPathOutline (Context context){
        File dir = new File(context.getFilesDir(), "sessions_images");
        if(!dir.exists()){
            dir.mkdir();
        }

        return dir;
    }

    private static File getSessionsPath (Context context, String folderName){
        File folder = new File(context.getFilesDir(), "sessions_images");
        if(!folder.exists()){
            folder.mkdir();
        }

        // The returned folder is created directly in the files directory, not inside
        // sessions_images. getSessionPhotoFiles lists this same location, so saving and listing
        // agree.
        File dir = new File(context.getFilesDir(), folderName);
        if(!dir.exists()){
            dir.mkdir();
        }
        return dir;
    }

    public static void saveSessionPhoto (Context mContext, Bitmap icon, long sessionId){
        // The file name is the current date and time in the default locale's format, so two photos
        // that get the same formatted value overwrite each other.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String date = dateFormat.format(new Date());
        saveSessionImage(mContext, icon, Long.toString(sessionId), date);
    }

    public static void saveSessionOutline (Context mContext, Bitmap icon, long sessionId){
        // There is one outline file per session, named by its id, so saving again replaces the
        // previous outline.
        String iName = Long.toString(sessionId) + ".png";
        File folder = getSessionsPathOutline(mContext);
        File fileThumb = new File(folder, iName);
        if (fileThumb.exists()) fileThumb.delete();
        try {
            FileOutputStream out = new FileOutputStream(fileThumb);
            // PNG is lossless, so the quality argument 40 does not change the output.
            icon.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void saveSessionImage (Context mContext, Bitmap icon, String sessionId, String imageName){
        String iName = imageName + ".png";
        File dir = getSessionsPath(mContext, sessionId);
        File fileThumb = new File(dir, iName);
        if (fileThumb.exists()) fileThumb.delete();
        try {
            FileOutputStream out = new FileOutputStream(fileThumb);
            icon.compress(Bitmap.CompressFormat.PNG, 40, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getSessionBitmapOutline (Context mContext, long sessionId){
        String iName = Long.toString(sessionId) + ".png";
        File fileThumb = new File(getSessionsPathOutline(mContext), iName);
        // Returns null if no outline was saved for this session.
        return getBitmapFromFile(fileThumb);
    }

    public static File[] getSessionPhotoFiles (Context context, long sessionId) {
        File dir = getSessionsPathPhoto(context, sessionId);
        // listFiles returns null, not an empty array, when the path is not a readable directory;
        // an existing empty folder gives an empty array.
        return dir.listFiles();
    }

    public static String getTrackBitmapByName(Context mContext, String trackName){
        // Spaces become underscores and case is kept; for example, "Big Track" maps to
        // tracks_outlines/Big_Track.png.
        return "file:///android_asset/tracks_outlines/" + trackName.replace(" ", "_") + ".png";
    }

    public static String getAwardEntryBitmapByName(Context mContext, String assetName){
        return "file:///android_asset/entry/" + assetName + ".webp";
    }

    public static String getAwardBitmapByName(Context mContext, String assetName){
        return "file:///android_asset/" + assetName + ".webp";
    }

    public static String getFlags(Context mContext, String flagName){
        String flag = null;

        for (Country country: new BikesDatabaseManager(mContext).fetchCountriesNew()) {
            // There is no break, so when several country names contain flagName, the last one in
            // list order wins; contains is a case-sensitive substring match.
            if (country.getCountryName().contains(flagName)) flag = country.getCountryCode();
        }

        // An empty string, not null, tells callers that no country matched.
        return (flag != null) ? "file:///android_asset/flags/" + flag + ".png" : "";
    }

    public static String getFlagsByCountryCode(Context mContext, String flagName){
        String flag = null;

        for (Country country: new BikesDatabaseManager(mContext).fetchCountriesNew()) {
            // Stops at the first country whose code contains flagName as a substring, and uses
            // that stored code rather than the argument.
            if (country.getCountryCode().contains(flagName)) {
                flag = country.getCountryCode();
                break;
            }
        }

        return (flag != null) ? "file:///android_asset/flags/" + flag + ".png" : "";
    }

    public static String getFlagByName(String flagName){
        // Needs no database, unlike the other flag helpers: the name is lower-cased and its spaces
        // become underscores, so "Big Land" gives flags_bg/big_land.webp.
        return "file:///android_asset/flags_bg/" + flagName.toLowerCase().replace(" ", "_") + ".webp";
    }

}
