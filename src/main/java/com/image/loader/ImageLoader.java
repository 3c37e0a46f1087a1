package com.image.loader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * Loads images from a string URI, a Uri or a File. Each load returns a RequestBuilder for that
 * request's options.
 */
public interface ImageLoader {
   
   void setCallback(ImageCallback callback);
   
   RequestBuilder load(String uri);

   RequestBuilder load(Uri uri);

   RequestBuilder load(File file);
   
   /** The priority to load some image before another */
   enum Priority {
      
      LOW,
      
      NORMAL,
      
      HIGH
   }
   
   /** The type of cache */
   enum CacheType {

      /**
       * Each cache source carries an opaque ARGB debug colour: memory green, disk blue, network
       * red.
       */
      MEMORY(Color.GREEN),

      DISK(Color.BLUE),

      NETWORK(Color.RED);

      final int debugColor;

      CacheType(int color) {
         this.debugColor = color;
      }
   }

   void display(ImageView imageView);

   /** The builder to build an ImageLoader with some options */
   interface Builder {
      /** Sets the executor to run execution of requests */
      Builder setExecutor(ExecutorService executor);

      /** Sets the network handler */
      Builder setHttpClient(OkHttpClient httpClient);

      /** Sets the Bitmap.Config to use to decode images */
      Builder setBitmapConfig(Bitmap.Config bitmapConfig);

      /** Builds the ImageLoader */
      ImageLoader build();
   }
}
