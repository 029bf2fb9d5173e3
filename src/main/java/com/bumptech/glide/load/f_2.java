/*
 * Declares two IOException-throwing methods on a source T: b returns a boolean, and a returns a
 * t_2 of Z from width, height and Options.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.t_2;

import java.io.IOException;

import options.Options;

public interface f_2<T, Z> {

  boolean b(T source, Options options) throws IOException;


  t_2<Z> a(T source, int width, int height, Options options) throws IOException;
}
