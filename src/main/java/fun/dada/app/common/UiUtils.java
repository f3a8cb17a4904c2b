/*
 * Static helpers for screens: opening the app-store page for a package, mapping a sex code to an
 * avatar, icon and label, and finding a category's parent in a list.
 */
package fun.dada.app.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.Utils;

import fun.dada.app.R;
import fun.dada.app.data.model.Category;

import java.util.List;

public final class UiUtils {

    public static void openMarket(Activity activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static Drawable getDefaultAvatar(int sex) {
        // Only code 1 picks the male avatar; every other value, including 0 and unknown codes,
        // gets the female one, as in getSexIcon but unlike getSexName.
        return Utils.getApp().getResources().getDrawable(sex == 1 ? R.drawable.default_avatar_male : R.drawable.default_avatar_female);
    }


    /**
     * Returns the index of the category's parent in the list, or -1 for a null or empty list, a
     * null category or a parent that is not there.
     */
    public static int indexOfParent(List<Category> list, Category category) {
        if (list != null && !list.isEmpty() && category != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                // Compares ids and returns the first match: ids [3, 7, 9] with parentId 7 give 1.
                if (list.get(i).id == category.parentId) {
                    return i;
                }
            }
        }

        return -1;
    }

    @DrawableRes
    public static int getSexIcon(int sex) {
        return sex == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female;
    }

    public static String getSexName(int sex) {
        switch (sex) {
            case 0:
                return "女";
            case 1:
                return "男";
        }

        return "";
    }

}
