package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import it.telteto.diablosuperbiker.model.Friend;

/** Downloads a friend's profile picture, keeps it on the friend and shows it. */
public class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

    private final Context mContext;
    private final Friend mFriend;
    private final ImageView mImageView;
    private final ArrayAdapter<?> mAdapter;

    private DownloadImageTask(Context context, Friend friend, ImageView imageView, ArrayAdapter<?> adapter) {
        mContext = context;
        mFriend = friend;
        mImageView = imageView;
        mAdapter = adapter;
    }

    /** Starts the download of the friend's picture; the adapter, if any, is refreshed once it is there */
    public static void downloadFriendPicture(Context context, Friend friend, ImageView imageView, ArrayAdapter<?> adapter) {
        if (friend.getPictureUrl() == null || friend.getPictureUrl().isEmpty()) {
            return;
        }
        new DownloadImageTask(context, friend, imageView, adapter).execute(friend.getPictureUrl());
    }

    @Override
    protected Drawable doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return new BitmapDrawable(mContext.getResources(), in);
        } catch (Exception e) {
            Log.e("DownloadImageTask", "Cannot download " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Drawable picture) {
        if (picture == null) {
            return;
        }
        mFriend.setPicture(picture);
        mImageView.setImageDrawable(picture);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
