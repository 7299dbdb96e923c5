/*
 * Compresses one picked image: decodes it within 480 by 480, writes it under a random name into
 * the compress directory and adds a Traveller entry to the results list. The task whose addition
 * makes results as long as images posts AddImagesToListTask to the UI thread.
 */
package com.zenvizo.travel.ui;

import android.graphics.Bitmap;

import com.zenvizo.travel.AppConstants;

import app.model.Photo;
import app.model.Traveller;
import app.util.BitmapUtil;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class CompressImageTask implements Runnable {
  final NewResActivity activity;
  private final ArrayList images;
  private final int index;
  private final List results;

  CompressImageTask(NewResActivity activity, ArrayList images, int index,
      List results) {
    this.activity = activity;
    this.images = images;
    this.index = index;
    this.results = results;
  }

  @Override
  public void run() {
    String filePath = ((Photo) images.get(index)).path;
    String fileName = "COMPRESS_" + UUID.randomUUID().toString() + ".qmf";
    Bitmap bitmap = BitmapUtil.decodeBitmap(filePath, 480, 480);
    String compressPath = FileUtils.getFilePath(AppConstants.COMPRESS_DIR, fileName);
    BitmapUtil.saveBitmap(bitmap, compressPath);

    Traveller mapModel = new Traveller(fileName, compressPath, 0);
    mapModel.setTicketCount(3);
    results.add(mapModel);
    // Example: with 3 images, the entry that brings results to 3 triggers the single hand-off, and
    // the earlier additions return without touching the UI.
    if (results.size() == images.size()) {
      activity.runOnUiThread(new AddImagesToListTask(this, results));
    }
  }
}
