/*
 * Opens PhotoBrowseActivity when an image in a comment row is tapped. It passes the tapped
 * position as the "index" extra and the picture list that CommentAdapter reports as the "pics"
 * extra.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;

import com.zenvizo.travel.adapter.CommentAdapter;

import java.util.ArrayList;

class PhotoClickHandler
  implements CommentAdapter.OnImageClickListener
{
  final ResDetailActivity activity;

  PhotoClickHandler(ResDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onImageClick(int position, ArrayList pics)
  {
    Intent intent = new Intent(this.activity, PhotoBrowseActivity.class);
    // PhotoItemClickListener uses the same "index" and "pics" keys, so header photos and comment
    // photos open the browser the same way.
    intent.putExtra("index", position);
    intent.putExtra("pics", pics);
    this.activity.startActivity(intent);
  }
}
