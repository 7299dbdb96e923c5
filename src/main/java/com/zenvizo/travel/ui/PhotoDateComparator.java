/*
 * Orders photos by their date field, newest first, for sorting the selector's images.
 */
package com.zenvizo.travel.ui;

import app.model.Photo;

import java.util.Comparator;

class PhotoDateComparator implements Comparator {

    final MultiImageSelectorFragment fragment;

    PhotoDateComparator(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public int comparePhotos(Photo a, Photo b) {
        // A larger date returns -1 and so sorts earlier; dates 5 and 3 give -1, equal dates give
        // 0.
        return a.date > b.date ? -1 : a.date == b.date ? 0 : 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePhotos((Photo) o1, (Photo) o2);
    }
}
