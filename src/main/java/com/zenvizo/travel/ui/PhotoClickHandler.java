package com.zenvizo.travel.ui;

import android.content.Intent;

import com.zenvizo.travel.adapter.CommentAdapter;

import java.util.ArrayList;

class PhotoClickHandler
  implements CommentAdapter.OnImageClickListener
{
  final ResDetailActivity activity;

  PhotoClickHandler(ResDetailActivity paramResDetailActivity)
  {
    this.activity = paramResDetailActivity;
  }

  @Override
  public void onImageClick(int paramInt, ArrayList paramArrayList)
  {
    Intent localIntent = new Intent(this.activity, PhotoBrowseActivity.class);
    // These are the same "index" and "pics" extras as PhotoItemClickListener. The raw ArrayList
    // travels as a Serializable extra, so its elements must be serializable.
    localIntent.putExtra("index", paramInt);
    localIntent.putExtra("pics", paramArrayList);
    this.activity.startActivity(localIntent);
  }
}
