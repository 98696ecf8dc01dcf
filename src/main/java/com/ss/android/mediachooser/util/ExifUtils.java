/*
 * Reads EXIF data from image files and copies selected tags between ExifInterface objects.
 * readExif opens a file and yields null on failure. readGpsCoordinates builds on it to turn the
 * four GPS tags into signed decimal degrees through parseGpsCoordinate. copyExifAttributes moves
 * the date, flash, camera, white balance and GPS tags to a target and saves it. Every failure is
 * logged and turned into a null, false or zero result instead of being thrown.
 */
package com.ss.android.mediachooser.util;

import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class ExifUtils {
   private static final String TAG = "";

   /**
    * A tag that is missing or empty in the source, or that reads "null" in any case after
    * trimming, is skipped, so the target keeps its own value for it. saveAttributes runs once,
    * after all nine tags; an exception partway leaves the earlier tags set in memory but unsaved.
    * Null arguments do nothing.
    */
   public static void copyExifAttributes(ExifInterface source, ExifInterface target) {
      if(source != null && target != null) {
         label51: {
            try {
               String dateTime = source.getAttribute("DateTime");
               if(!TextUtils.isEmpty(dateTime) && !"null".equalsIgnoreCase(dateTime.trim())) {
                  target.setAttribute("DateTime", dateTime);
               }

               String flash = source.getAttribute("Flash");
               if(!TextUtils.isEmpty(flash) && !"null".equalsIgnoreCase(flash.trim())) {
                  target.setAttribute("Flash", flash);
               }

               String latitudeRef = source.getAttribute("GPSLatitudeRef");
               if(!TextUtils.isEmpty(latitudeRef) && !"null".equalsIgnoreCase(latitudeRef.trim())) {
                  target.setAttribute("GPSLatitudeRef", latitudeRef);
               }

               String longitudeRef = source.getAttribute("GPSLongitudeRef");
               if(!TextUtils.isEmpty(longitudeRef) && !"null".equalsIgnoreCase(longitudeRef.trim())) {
                  target.setAttribute("GPSLongitudeRef", longitudeRef);
               }

               String make = source.getAttribute("Make");
               if(!TextUtils.isEmpty(make) && !"null".equalsIgnoreCase(make.trim())) {
                  target.setAttribute("Make", make);
               }

               String model = source.getAttribute("Model");
               if(!TextUtils.isEmpty(model) && !"null".equalsIgnoreCase(model.trim())) {
                  target.setAttribute("Model", model);
               }

               String whiteBalance = source.getAttribute("WhiteBalance");
               if(!TextUtils.isEmpty(whiteBalance) && !"null".equalsIgnoreCase(whiteBalance.trim())) {
                  target.setAttribute("WhiteBalance", whiteBalance);
               }

               String latitude = source.getAttribute("GPSLatitude");
               if(!TextUtils.isEmpty(latitude) && !"null".equalsIgnoreCase(latitude.trim())) {
                  target.setAttribute("GPSLatitude", latitude);
               }

               String longitude = source.getAttribute("GPSLongitude");
               if(!TextUtils.isEmpty(longitude) && !"null".equalsIgnoreCase(longitude.trim())) {
                  target.setAttribute("GPSLongitude", longitude);
               }

               target.saveAttributes();
            } catch (Exception e) {
               Log.e(TAG, "catch", e);
               return;
            }
            break label51;
         }
      }

   }

   /**
    * Returns null rather than throwing when the file cannot be opened or parsed.
    */
   public static ExifInterface readExif(String path) {
      ExifInterface exif;
      try {
         exif = new ExifInterface(path);
      } catch (IOException e) {
         exif = null;
         Log.e(TAG, "catch", e);
         return exif;
      } catch (Exception e) {
         exif = null;
         Log.e(TAG, "catch", e);
         return exif;
      }

      return exif;
   }

   /**
    * coordinates must have at least two slots: index 0 gets the latitude and index 1 the
    * longitude. It returns false and leaves the array untouched unless all four tags are present.
    * A null from readExif throws inside the try, which also yields false.
    */
   public static boolean readGpsCoordinates(String path, double[] coordinates) {
      try {
         ExifInterface exif = readExif(path);
         String latitude = exif.getAttribute("GPSLatitude");
         String longitude = exif.getAttribute("GPSLongitude");
         String latitudeRef = exif.getAttribute("GPSLatitudeRef");
         String longitudeRef = exif.getAttribute("GPSLongitudeRef");
         if(isValidValue(latitude) && isValidValue(longitude) && isValidValue(latitudeRef) && isValidValue(longitudeRef)) {
            coordinates[0] = parseGpsCoordinate(latitude, latitudeRef);
            coordinates[1] = parseGpsCoordinate(longitude, longitudeRef);
            return true;
         }

         return false;
      } catch (Exception e) {
         Log.e(TAG, "catch", e);
         return false;
      }
   }

   /**
    * This match is exact and case-sensitive and does not reject empty strings, unlike the checks
    * in copyExifAttributes.
    */
   private static boolean isValidValue(String value) {
      boolean valid;
      if(value != null && !value.equals("null")) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   // Converts a "deg/den,min/den,sec/den" rational string to decimal degrees
   private static double parseGpsCoordinate(String value, String ref) {
      double degrees;
      try {
         String[] parts = value.split(",");
         String[] degreeParts = parts[0].split("/");
         // Degrees and minutes are each truncated to whole numbers, while seconds keep their
         // fraction. For "40/1,26/1,4620/100" this gives 40 + 26/60 + 46.2/3600, about 40.4462.
         int wholeDegrees = (int)(Float.parseFloat(degreeParts[0].trim()) / Float.parseFloat(degreeParts[1].trim()));
         String[] minuteParts = parts[1].split("/");
         int minutes = (int)(Float.parseFloat(minuteParts[0].trim()) / Float.parseFloat(minuteParts[1].trim()));
         String[] secondParts = parts[2].split("/");
         degrees = wholeDegrees + minutes / 60.0F + Float.parseFloat(secondParts[0].trim()) / Float.parseFloat(secondParts[1].trim()) / 3600.0F;
         // A ref of "S" or "W" negates the result, so the example above becomes about -40.4462.
         // Any other ref, including a lowercase one, keeps the result positive.
         if(!ref.equals("S") && !ref.equals("W")) {
            return degrees;
         }
      } catch (RuntimeException e) {
         // Too few parts, unparsable numbers or a null ref all end up here and yield 0.0.
         return 0.0;
      }

      return -degrees;
   }
}
