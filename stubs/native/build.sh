#!/bin/sh
# Builds the stand-in of the app's native library (kdatingnative.c) into target/native/libkdatingnative.so.
# Needs gcc and a JDK (JNI headers); JAVA_HOME is taken from javac's location when unset.
set -e
cd "$(dirname "$0")/../.."
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -Wextra -Wno-unused-parameter \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o target/native/libkdatingnative.so stubs/native/kdatingnative.c
echo "build.sh: wrote target/native/libkdatingnative.so"
