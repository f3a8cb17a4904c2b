/* Stand-in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2): a headless fragment that asks
   for permissions and hands the user's answer to the waiting request. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<AsyncSubject<Boolean>> mSubjects = new SparseArray<>();
    /**
     * Each request takes the next code counting up from 42, unlike the library, which uses the one
     * code 42 and matches answers by permission name.
     */
    private int mNextRequestCode = 42;

    Observable<Boolean> request(String[] permissions) {
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        mSubjects.put(mNextRequestCode, subject);
        requestPermissions(permissions, mNextRequestCode++);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> subject = mSubjects.get(requestCode);
        if (subject == null) {
            return;
        }
        mSubjects.remove(requestCode);
        // no results means the request was interrupted: nothing granted
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
