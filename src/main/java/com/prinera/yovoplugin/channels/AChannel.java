/*
 * Downloads a channel's media from the URL in m_channelMessage. Videos are written to a numbered
 * file in the app's files directory, and images are read over HTTP into memory and decoded into a
 * bitmap. Both loaders reset m_messageCode to -1 and record failures in the inherited
 * m_messageError. Each ends in a finally block that reports one outcome, either SendHandlerDone or
 * SendHandleError. CreateFolder is a separate static setup step that sets m_isVideoPath.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.yovoImplementations.view.YBitmapCreator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public abstract class AChannel extends AChannelBase {
    /**
     * Used as the private directory name in CreateFolder and as the file-name prefix in LoadVideo.
     */
    public static final String m_yovoPath = "yovoadsvideopath";
    /**
     * Set to true only when CreateFolder finishes without an exception; nothing here sets it back
     * to false.
     */
    public static boolean m_isVideoPath;

    //создает необходимую папку
    public static void CreateFolder(Activity activity) {
        try {
            // getDir returns the directory and creates it when it is missing, so the exists check
            // below usually finds it present.
            File file = activity.getDir(m_yovoPath, Activity.MODE_PRIVATE);
            if (!file.exists())
                file.mkdir();
            file.setWritable(true);
            m_isVideoPath = true;
        } catch (Exception ex) {
            PrineRa.CrashError("AChannel", "CreateFolder", "401", ex.getMessage());
        }
    }

    /**
     * Writes the download to one file per number. It reports done with a null bitmap when
     * m_messageError is empty; Send clears it after each message.
     */
    public void LoadVideo(int number) {
        m_messageCode = -1;
        URL url = null;
        FileOutputStream writer = null;
        BufferedInputStream reader = null;
        ReadableByteChannel rbc = null;
        try {
            url = new URL(m_channelMessage.m_urlDomin);
            // The path is the files directory's string followed directly by the prefix and the
            // number, so number 3 gives "<filesDir>yovoadsvideopath3".
            String stringFile = PrineRa.GetA().getFilesDir() + m_yovoPath + number;
            File file = new File(stringFile);
            if (file.exists()) file.delete();
            try {
                rbc = Channels.newChannel(url.openStream());
                writer = new FileOutputStream(file);
                // Requesting Long.MAX_VALUE bytes lets the copy run until the source stream ends.
                writer.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            }
            catch (Exception innerEx) {
                // The first failure is only logged and is not stored in m_messageError, so a
                // successful fallback still reports done.
                PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "402", innerEx.getMessage());
                // fallback: copy the stream manually
                try {
                    // Closing and then reopening the file truncates it, so bytes written by the
                    // failed channel copy are replaced.
                    if (writer != null) writer.close();
                    reader = new BufferedInputStream(url.openStream());
                    writer = new FileOutputStream(file);
                    byte data[] = new byte[8192];
                    int byteCount = 0;
                    while ((byteCount = reader.read(data, 0, 8192)) != -1) {
                        writer.write(data, 0, byteCount);
                    }
                    Log.e("GGTT 55", stringFile);
                }
                catch (Exception ex) {
                    // Only a failure of the fallback copy marks the download as failed.
                    m_messageError = ex.getMessage();
                    PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "403", ex.getMessage());
                }
            }
        }
        catch (MalformedURLException ex) {
            m_messageError = ex.getMessage();
            PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "404", ex.getMessage());
        }
        finally {
            // Each resource is closed in its own try, so one failing close (codes 405 to 407) does
            // not stop the others from closing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "405", ex.getMessage());
                }
            }
            if (rbc != null) {
                try {
                    rbc.close();
                } catch (IOException ex) {
                    PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "406", ex.getMessage());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    PrineRa.CrashError(this.getClass().getName(), "LoadVideo", "407", ex.getMessage());
                }
            }
            if (m_messageError.isEmpty()) {
                SendHandlerDone(null);
            }
            else SendHandleError(m_messageError);
        }
    }

    /**
     * Wall-clock milliseconds, used only to time the connect and read steps.
     */
    private long GetTime() {
        return System.currentTimeMillis();
    }


    protected void LoadImages() {
        m_messageCode = -1;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        byte[] _imageBytes = null;
        long tempTime = 0;
        try {
            URL url = new URL(m_channelMessage.m_urlDomin);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each fail after 8000 ms without progress.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(true);
            String status = "Timers: ";
            tempTime = GetTime();
            try {
                connection.connect();
                // The elapsed milliseconds are multiplied by 1000, so a 250 ms connect is logged
                // as "250000".
                PrineRa.CrashWarn(status, "_IMAGES_LOAD_CONN: status = true", "", String.valueOf((GetTime() - tempTime) * 1000));
            }
            catch (Exception ex1) {
                PrineRa.CrashWarn(status, "_IMAGES_LOAD_CONN: status = false", "", String.valueOf((GetTime() - tempTime) * 1000));
                m_messageError = ex1.getMessage();
                // Setting a code other than -1 makes the check below skip reading the body.
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            }
            InputStream in = null;
            try {
                // The timer restarts here, so the logged read time covers both getInputStream and
                // the full body copy.
                tempTime = GetTime();
                in = connection.getInputStream();
            }
            catch (Exception ex2) {
                PrineRa.CrashWarn(status, "_IMAGES_LOAD_READ: status = false", "", String.valueOf((GetTime() - tempTime) * 1000));
                m_messageError = ex2.getMessage();
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            }
            // The code is still -1 only when both connect and getInputStream succeeded.
            if (m_messageCode == -1) {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int in_byte;
                while (true) {
                    // Reads in 2048-byte chunks until read returns -1 at end of stream.
                    in_byte = in.read(buffer, 0, buffer.length);
                    if (in_byte == -1)
                        break;
                    bout.write(buffer, 0, in_byte);
                }
                in.close();
                bout.flush();
                PrineRa.CrashWarn(status, "_IMAGES_LOAD_READ: status = true", "", String.valueOf((GetTime() - tempTime) * 1000));
                _imageBytes = bout.toByteArray();
                if (_imageBytes.length > 0) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this decode only fills outWidth and outHeight
                    // and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(
                            _imageBytes, 0, _imageBytes.length, options
                    );
                    // Creates a bitmap sized to the decoded bounds so the next decode can write
                    // into it.
                    bitmap = YBitmapCreator.CreateBitmap(options.outWidth, options.outHeight);
                    final BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 1;
                    // inBitmap makes the second decode fill this bitmap. Its return value is
                    // ignored, so this bitmap is the one that gets sent.
                    options1.inBitmap = bitmap;
                    BitmapFactory.decodeByteArray(_imageBytes, 0, _imageBytes.length, options1);
                }
                else m_messageError = "_imageBytes.Length = 0";
            }
        }
        catch (Exception ex) {
            // Any other exception, such as one thrown while reading the body, replaces the earlier
            // message with this prefixed text.
            m_messageError = "qqqq: " + ex.toString();
            PrineRa.CrashError(this.getClass().getName(), "LoadImages", "408: " + "url = " + BlockInfo.m_domenUrlImage +": ", ex.getMessage());
        }
        finally {
            if (connection != null) connection.disconnect();
            // A non-null bitmap is reported as done even if m_messageError was set earlier.
            if (bitmap != null) {
                SendHandlerDone(bitmap);
            } else if (!m_messageError.isEmpty()) {
                SendHandleError(this.getClass().getName() + "_1825146666: " + m_messageError);
            } else {
                Log.e("A_SDK: ", "AChannelBase : m_messageError = " + m_messageError);
                SendHandleError("bitmap == null and m_messageError = empty");
            }
        }
    }

    protected void SendHandlerDone(Bitmap m_bitmap) {
        // LoadVideo passes null here, so a finished video leaves m_bitmap empty on the message.
        m_channelMessage.m_bitmap = m_bitmap;
        Send();
    }
}
