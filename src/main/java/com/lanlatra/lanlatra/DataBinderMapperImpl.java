package com.lanlatra.lanlatra;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates to the base adapters mapper and adds no bindings of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  static {
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> a() {
    // Returns a one-element list holding only the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
