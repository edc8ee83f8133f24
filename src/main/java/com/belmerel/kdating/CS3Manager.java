/*
 * Builds and hands out one Amazon S3 client per configured AWS region. setup runs once: under
 * setupLock it marks itself started, stores the caller's delegate and picks staging or production
 * credentials from systemCode. It then starts a background thread that creates a client for each
 * region in awsRegionList, sets prepared, and reports success or failure to the delegate through
 * CUtil.handler. getS3Client reads the shared ConcurrentHashMap and, once prepared is true,
 * rebuilds a missing region's client on demand under the same lock. The remaining helpers derive
 * the bucket name and account URL from the region name and systemCode.
 */
package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  Manages Amazon S3
 */
public class CS3Manager
{
  ////  MARK: - Delegate

  public static interface Delegate
  {
    public void s3ManagerHasPrepared(CS3Manager s3Manager);
    public void s3ManagerFailedToPrepare(CS3Manager s3Manager);
  }

  ////  MARK: - Properties

  public volatile boolean setupStarted;
  /**
   * setupStarted blocks a second setup. prepared turns true only after the background loop ends,
   * even if some regions failed. Both are volatile so other threads see updates without taking the
   * lock.
   */
  public volatile boolean prepared;

  public boolean getHasPrepared()
  {
    return prepared;
  }

  public Delegate delegate;
  /**
   * Used only as a fallback when the strong delegate is null.
   */
  public WeakReference delegateRef;

  /**
   * Keys are region name strings as returned by Regions.getName, and values are AmazonS3Client
   * instances. A region whose client failed to build has no entry.
   */
  public final ConcurrentHashMap s3ClientsByRegion = new ConcurrentHashMap<>();
  /**
   * Serializes setup with on-demand client rebuilding in getS3Client.
   */
  public final Object setupLock = new Object();

  ////  MARK: - Constructor / Setup

  public static CS3Manager getInstance()
  {
    return CS3Manager.Singleton.sharedInstance;
  }

  public static abstract class Singleton
  {
    public static final CS3Manager sharedInstance = new CS3Manager();
  }

  ////  MARK: - Utilities

  public String getS3AccountPath()
  {
    // systemCode 0 gives "stg" and any other value gives "prd", producing "stg-account" or
    // "prd-account".
    String s3AccountPath = (CConstants.systemCode.intValue() == 0 ? "stg" : "prd") + "-account";

    return s3AccountPath;
  }

  public String getS3AccountUrl(@NonNull String awsRegionName)
  {
    String s3AccountPath = getS3AccountPath();

    // The region name is used twice, as the bucket suffix and as the endpoint region, and the
    // account path follows. With systemCode 0, the URL ends in "/stg-account".
    String s3AccountUrl = "https://example-app-" + awsRegionName + ".s3." + awsRegionName + ".storage.example/" + s3AccountPath;

    return s3AccountUrl;
  }

  public String getS3BucketName(@NonNull String awsRegionName)
  {
    // Matches the bucket segment built in getS3AccountUrl, so the two must change together.
    return ("example-app-" + awsRegionName);
  }

  @Nullable
  public AmazonS3Client getS3Client(@NonNull String s3Region)
  {
    // Lock-free fast path: a cached client is returned directly.
    AmazonS3Client s3Client = (AmazonS3Client) s3ClientsByRegion.get(s3Region);

    // Before prepared is true, a missing client returns null rather than triggering a rebuild, so
    // callers get null until setup's thread has finished.
    if ((s3Client == null) && prepared)
    {
      CUtil.logDebug("CS3Manager::getS3Client s3Client is null for region: " + s3Region + ", attempting to reinitialize");

      synchronized (setupLock)
      {
        // Checked again inside the lock because another thread may have built the client while
        // this one waited.
        s3Client = (AmazonS3Client) s3ClientsByRegion.get(s3Region);

        if (s3Client == null)
        {
          try
          {
            // Same credential choice as setup, with systemCode 0 meaning staging.
            String awsAccessKeyId = (CConstants.systemCode.intValue() == 0) ? CNativeLib.getAwsAccessKeyIdStg() : CNativeLib.getAwsAccessKeyIdPrd();
            String awsSecretAccessKey = (CConstants.systemCode.intValue() == 0) ? CNativeLib.getAwsSecretAccessKeyStg() : CNativeLib.getAwsSecretAccessKeyPrd();
            BasicAWSCredentials awsCredentials = new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey);

            Regions awsRegion = null;

            // A linear search for the Regions entry whose name equals the key. A name not in
            // awsRegionList returns null and caches nothing, so the next call searches again.
            for(Regions awsRegion1 : CConstants.awsRegionList)
            {
              if (awsRegion1.getName().equals(s3Region))
              {
                awsRegion = awsRegion1;
                break;
              }
            }

            if (awsRegion == null)
            {
              CUtil.logDebug("CS3Manager::getS3Client region not found in awsRegionList: " + s3Region);

              return s3Client;
            }

            // On success the helper has stored the client in the map, so it is read back from
            // there.
            if (!initializeS3ClientForRegion(awsCredentials, awsRegion))
            {
              CUtil.logDebug("CS3Manager::getS3Client failed to reinitialize s3Client for region: " + s3Region);

              return s3Client;
            }

            s3Client = (AmazonS3Client) s3ClientsByRegion.get(s3Region);

            CUtil.logDebug("CS3Manager::getS3Client successfully reinitialized s3Client for region: " + s3Region);
          }
          catch (Exception e)
          {
            // Any exception while building credentials or the client is logged, and null is
            // returned.
            CUtil.logException(e);

            CUtil.logDebug("CS3Manager::getS3Client exception while reinitializing s3Client for region: " + s3Region);

            return s3Client;
          }
        }

        return s3Client;
      }
    }

    return s3Client;
  }

  ////  MARK: - Setup

  public void setup(@NonNull Context context, @Nullable Delegate delegate_, @Nullable WeakReference<Delegate> delegateRef_)
  {
    // Fast check without the lock. A repeat call notifies the passed delegate of success right
    // away, on the caller's thread, without checking prepared. It does not replace the stored
    // delegate.
    if (setupStarted)
    {
      CUtil.logDebug("CS3Manager::setup alreadyDone");

      // The strong delegate wins; the weak reference is read only when it is null.
      Delegate delegate2 = (delegate_ != null) ? delegate_ : (delegateRef_ != null) ? delegateRef_.get() : null;

      if (delegate2 != null)
        delegate2.s3ManagerHasPrepared(this);

      return;
    }

    synchronized (setupLock)
    {
      // Checked again under the lock so two concurrent first calls cannot both start the
      // background thread.
      if (setupStarted)
      {
        CUtil.logDebug("CS3Manager::setup alreadyDone (inside lock)");

        Delegate delegate3 = (delegate_ != null) ? delegate_ : (delegateRef_ != null) ? delegateRef_.get() : null;

        if (delegate3 != null)
          delegate3.s3ManagerHasPrepared(this);

        return;
      }

      CUtil.logDebug("CS3Manager::setup");

      // Set before the thread starts, so later calls take the early-return path.
      setupStarted = true;

      delegate = delegate_;
      delegateRef = delegateRef_;

      String awsAccessKeyId = (CConstants.systemCode.intValue() == 0) ? CNativeLib.getAwsAccessKeyIdStg() : CNativeLib.getAwsAccessKeyIdPrd();
      String awsSecretAccessKey = (CConstants.systemCode.intValue() == 0) ? CNativeLib.getAwsSecretAccessKeyStg() : CNativeLib.getAwsSecretAccessKeyPrd();

      // Make sure the TransferNetworkLossHandler is instantiated
      TransferNetworkLossHandler.getInstance(context.getApplicationContext());

      // Client construction runs off the calling thread. Delegates are notified by posting to
      // CUtil.handler.
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          CS3Manager s3Manager = CS3Manager.Singleton.sharedInstance;

          try
          {
            BasicAWSCredentials awsCredentials = new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey);

            boolean allRegionsInitialized = true;

            // A failing region only clears allRegionsInitialized. The loop continues and prepared
            // is still set, so success is reported with partial results, and getS3Client can
            // rebuild missing clients later.
            for (Regions awsRegion : CConstants.awsRegionList)
            {
              if (!s3Manager.initializeS3ClientForRegion(awsCredentials, awsRegion))
              {
                allRegionsInitialized = false;
              }
            }

            if (!allRegionsInitialized)
            {
              CUtil.logDebug("CS3Manager::setup some regions failed to initialize");
            }

            // Written before the post, so the delegate sees getHasPrepared true when it is
            // notified.
            s3Manager.prepared = true;

            // Post Success
            CUtil.handler.post(new Runnable()
            {
              @Override
              public void run()
              {
                CS3Manager s3Manager = CS3Manager.Singleton.sharedInstance;
                Delegate delegate2 = null;

                // The delegate is read when the posted runnable runs, not when it was posted.
                delegate2 = s3Manager.delegate;
                if (delegate2 == null)
                {
                  WeakReference delegateRef2 = s3Manager.delegateRef;
                  if (delegateRef2 != null)
                  {
                    delegate2 = (Delegate)delegateRef2.get();
                  }
                }

                if (delegate2 != null)
                  delegate2.s3ManagerHasPrepared(s3Manager);
              }
            });
          }
          catch (Exception e)
          {
            // Reached only if something outside initializeS3ClientForRegion throws, such as
            // building the credentials, because that helper catches its own exceptions. prepared
            // stays false here.
            CUtil.logException(e);

            // Post Failure
            CUtil.handler.post(new Runnable()
            {
              @Override
              public void run()
              {
                CS3Manager s3Manager = CS3Manager.Singleton.sharedInstance;
                Delegate delegate2 = null;

                delegate2 = s3Manager.delegate;
                if (delegate2 == null)
                {
                  WeakReference delegateRef2 = s3Manager.delegateRef;
                  if (delegateRef2 != null)
                  {
                    delegate2 = (Delegate)delegateRef2.get();
                  }
                }

                if (delegate2 != null)
                  delegate2.s3ManagerFailedToPrepare(s3Manager);
              }
            });
          }
        }
      }).start();
    }
  }

  /**
   * Returns false instead of throwing. On success it replaces any existing entry for that region
   * name.
   */
  public final boolean initializeS3ClientForRegion(BasicAWSCredentials awsCredentials, Regions region)
  {
    try
    {
      AmazonS3Client s3Client = new AmazonS3Client(awsCredentials, Region.getRegion(region));

      s3ClientsByRegion.put(region.getName(), s3Client);

      return true;
    }
    catch (Exception e)
    {
      CUtil.logException(e);

      CUtil.logDebug("CS3Manager::initializeS3ClientForRegion failed for region: " + region.getName());

      return false;
    }
  }
}
