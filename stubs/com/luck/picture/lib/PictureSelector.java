package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

// Stand-in for PictureSelector v2 (the served one takes an androidx Fragment): picks through the system picker.
public class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;
    // The last request's maximum: the system picker can't be told it, so the result is cut to it.
    static int maxSelectNum = Integer.MAX_VALUE;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    // The system picker is asked for images, the only type opened here.
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment);
    }

    // The picker returns file Uris, one in getData() or several in getClipData().
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && i < maxSelectNum; i++) {
                result.add(new LocalMedia(clipData.getItemAt(i).getUri().getPath()));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(data.getData().getPath()));
        }
        return result;
    }
}
