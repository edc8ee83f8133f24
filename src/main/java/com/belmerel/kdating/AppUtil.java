package com.belmerel.kdating;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
import com.esotericsoftware.kryo.KryoException;
*/
import com.google.android.gms.dynamic.IObjectWrapper;
/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
import com.google.android.gms.internal.mlkit_common.zzbj;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.android.gms.internal.mlkit_vision_face.zzcq;
import com.google.android.gms.internal.play_billing.zzby;
import com.google.android.recaptcha.internal.zzjg;
*/
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.x5;
import com.mbridge.msdk.foundation.same.report.l;
import com.mbridge.msdk.foundation.tools.q0;
import com.mbridge.msdk.foundation.tools.v0;
import com.mbridge.msdk.setting.g;
import com.mbridge.msdk.setting.h;
*/

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.Set;

/**
 * Static helpers that glue app code to library calls. Several of them append to a StringBuilder
 * the caller passes in, so that builder is changed as well as read.
 */
public abstract class AppUtil
{

  /**
   * Throws any Throwable, checked ones included, without declaring it. At the call site T is
   * inferred as RuntimeException, so "throw sneakyThrow(t)" compiles, and the original exception
   * still reaches callers unwrapped.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
    Throwable throwable)
    throws T
  {

    //noinspection unchecked
    throw (T) throwable;
  }

  public static String internAndAppend(String baseValue,
                                       StringBuilder stringBuilderInstance)
  {

    // Changes the caller's builder; the returned string is the whole builder, not just baseValue.
    stringBuilderInstance.append(baseValue.intern());
    return stringBuilderInstance.toString();
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static void logConcatenated(String prefix,
                                     String suffix,
                                     String tag)
  {

    String composed = new StringBuilder(prefix).append(suffix).toString();
    q0.a(tag, composed);
  }

  public static FieldDescriptor addZaeProperty(int tagValue,
                                               FieldDescriptor.Builder builderInstance)
  {

    zzae fieldOptions = new zzae();
    fieldOptions.zza(tagValue);
    return builderInstance.withProperty(fieldOptions.zzb()).build();
  }

  public static FieldDescriptor addZcqProperty(int valueInt,
                                               FieldDescriptor.Builder builderInstance)
  {

    zzcq properties = new zzcq();
    properties.zza(valueInt);
    return builderInstance.withProperty(properties.zzb()).build();
  }

  public static int dpToPx(float dpValue)
  {

    return v0.a(com.mbridge.msdk.foundation.controller.c.n().d(), dpValue);
  }

  public static int sumSerializedSize(int tagSize,
                                      int keySize,
                                      int valueSize)
  {

    return zzby.zzw(tagSize) + keySize + valueSize;
  }
*/

  /**
   * Java's % keeps the dividend's sign, so the result is negative whenever index + increment <
   * previousCount. Example: (5 + 3 - 2) % 4 = 2. A totalCount of 0 throws ArithmeticException.
   */
  public static int wrapIndex(int index,
                              int increment,
                              int previousCount,
                              int totalCount)
  {

    return (index + increment - previousCount) % totalCount;
  }

  public static BaseRequestOptions placeholderColor(int colorValue,
                                                     RequestBuilder requestBuilderInstance)
  {

    ColorDrawable placeholderDrawable = new ColorDrawable(colorValue);
    return requestBuilderInstance.placeholder(placeholderDrawable);
  }

  public static IObjectWrapper readObjectWrapper(Parcel parcelInstance)
  {

    // The binder must be read before recycle(). After this call the caller must not touch the
    // parcel again.
    IBinder binderStrong = parcelInstance.readStrongBinder();
    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(binderStrong);
    parcelInstance.recycle();
    return wrapper;
  }

  public static FieldDescriptor addProtobufTag(int tagValue,
                                               FieldDescriptor.Builder builderInstance)
  {

    Protobuf tagAnnotation = AtProtobuf.builder().tag(tagValue).build();
    return builderInstance.withProperty(tagAnnotation).build();
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static com.mbridge.msdk.foundation.same.image.b getImageCache()
  {

    return com.mbridge.msdk.foundation.same.image.b.a(com.mbridge.msdk.foundation.controller.c.n().d());
  }

  public static l buildReport(String reportName)
  {

    return new l.b(reportName).a();
  }

  public static g getSettingConfig(h settingManager)
  {

    return settingManager.d(com.mbridge.msdk.foundation.controller.c.n().b());
  }
*/

  /**
   * A null headerText makes the StringBuilder constructor throw NullPointerException.
   */
  public static String concatWithBuilder(String headerText,
                                         StringBuilder secondaryBuilder)
  {

    return new StringBuilder(headerText).append(secondaryBuilder).toString();
  }

  public static String appendInterned(StringBuilder builderInstance,
                                      String middleText,
                                      String endText)
  {

    builderInstance.append(middleText.intern());
    builderInstance.append(endText);
    return builderInstance.toString();
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static StringBuilder notifyErrorAndBuild(Throwable throwableError,
                                                   com.mbridge.msdk.video.bt.component.a_2 errorListener,
                                                   Object context,
                                                   String initialMessage)
  {

    // The listener is called before the builder is made. A null exception message is passed
    // through as null.
    errorListener.a(context, throwableError.getMessage());
    return new StringBuilder(initialMessage);
  }
*/

  public static HashMap createParamMap(String key1,
                                       String key2,
                                       BigInteger value1,
                                       BigInteger value2)
  {

    // If key1 equals key2, value2 replaces value1 and the map holds one entry.
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put(key1, value1);
    paramMap.put(key2, value2);
    return paramMap;
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static void addIdToSet(x5 idSource,
                                Set idSetInstance)
  {

    idSetInstance.add(idSource.b());
  }

  public static void logErrorWithMessage(Exception exceptionInstance,
                                         StringBuilder messageBuilder,
                                         String errorTag)
  {

    // A null message is appended as the text "null".
    String exceptionMessage = exceptionInstance.getMessage();
    messageBuilder.append(exceptionMessage);
    q0.b(errorTag, messageBuilder.toString());
  }
*/

  public static void addRuleWithIdHash(String textValue,
                                       int offset,
                                       RelativeLayout.LayoutParams imageViewParams,
                                       int ruleType)
  {

    // The hash of the substring is used as the anchor view id for the rule. An offset greater than
    // the string's length throws StringIndexOutOfBoundsException.
    String substring = textValue.substring(offset);
    int hashCodeValue = substring.hashCode();
    imageViewParams.addRule(ruleType, hashCodeValue);
  }

  public static void logDebugConcat(String firstValue,
                                    String secondValue)
  {

    String combined = new StringBuilder(firstValue).append(secondValue).toString();
    CUtil.logDebug(combined);
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static void logErrorConcat(String firstValue,
                                    String secondValue,
                                    String tagValue)
  {

    String combined = new StringBuilder(firstValue).append(secondValue).toString();
    q0.b(tagValue, combined);
  }

  public static void logInfoConcat(String firstValue,
                                   String secondValue,
                                   String thirdValue,
                                   String tagValue)
  {

    String combined = new StringBuilder(firstValue).append(secondValue).append(thirdValue).toString();
    Logger.i(tagValue, combined);
  }
*/

  public static void readCharsFromBytes(String stringValue,
                                        String encodingName,
                                        char[] charArray,
                                        int startIndex,
                                        int length)
  {

    // The encoded bytes are read as big-endian 2-byte chars, so 6 bytes give 3 chars and an odd
    // last byte is dropped. Asking for more chars than there are throws BufferUnderflowException.
    try {
      byte[] stringBytes = stringValue.getBytes(encodingName);
      ByteBuffer byteBuffer = ByteBuffer.wrap(stringBytes);
      CharBuffer charBuffer = byteBuffer.asCharBuffer();
      charBuffer.get(charArray, startIndex, length);
    } catch (Throwable throwableCaught) {
      // A checked UnsupportedEncodingException from getBytes leaves this method unwrapped and
      // undeclared.
      throw sneakyThrow(throwableCaught);
    }
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static void addKryoTrace(StringBuilder firstBuilder,
                                  String traceType,
                                  String traceMessage,
                                  KryoException kryoException)
  {

    // Changes the caller's builder before the trace text is taken from it.
    firstBuilder.append(traceType).append(traceMessage);
    kryoException.addTrace(firstBuilder.toString());
  }

  public static void logVerboseConcat(StringBuilder firstBuilder,
                                      String prefix,
                                      String suffix,
                                      IronLog ironLogInstance)
  {

    firstBuilder.append(prefix).append(suffix);
    ironLogInstance.verbose(firstBuilder.toString());
  }
*/

  public static boolean isActivityLiveAfterLog(Bundle bundleData,
                                               String eventName,
                                               Class targetClass)
  {

    // The event is always logged, whatever the liveness result.
    CUtil.firebaseLog(eventName, bundleData);
    return CApp.getInstance().isActivityLive(targetClass);
  }

  public static boolean isMyAccountId(BigInteger accountId)
  {

    BigInteger myAccountId = CData.getInstance().getMyAccountId();
    return CUtil.equals(accountId, myAccountId);
  }

/* Out of the build (README): calls only obfuscated SDK internals, and nothing calls it.
  public static int sumSerializedSizeAlt(int firstField,
                                         int secondField,
                                         int thirdField)
  {

    return zzjg.zzx(firstField) + secondField + thirdField;
  }

  public static FieldDescriptor addZbjProperty(int valueIndex,
                                               FieldDescriptor.Builder builderInstance)
  {

    zzbj propertyInstance = new zzbj();
    propertyInstance.zza(valueIndex);
    return builderInstance.withProperty(propertyInstance.zzb()).build();
  }
*/
}
