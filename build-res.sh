#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes on the class paths (target/classes), and links
# src/main/res with the libraries' res/ by Debian's aapt (API 29 framework) into R.java for the
# app and every library package with resources, and into target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r

# dotsindicator's POM imports a compose BOM that the registry lacks, so Maven can't take it as a
# dependency: its AAR alone, copied under the name the others get. The dependency plugin's copy reads
# no POM up to 2.10 (later versions read it and fail on that BOM).
mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:2.10:copy -Dmaven.repo.local="${1:-$HOME/.m2/repository}" \
  -Dartifact=com.tbuonomo:dotsindicator:5.1.0:aar -DoutputDirectory=$T/aar-files
mv -f $T/aar-files/dotsindicator-5.1.0.aar $T/aar-files/com.tbuonomo.dotsindicator.aar

# 1. Unpack each AAR; its classes.jar and libs/*.jar go into target/classes.
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d $T/classes > /dev/null 2>&1
  done
done

# 2. Library resources in the forms aapt 1 reads (same meaning, older syntax).
python3 - "$T/aar" <<'EOF'
import os, re, sys, glob
root = sys.argv[1]
for res in glob.glob(os.path.join(root, '*', 'res')):
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = val
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        s = o = open(f, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr ([^>]*name="android:[^"]+"[^>]*)>', lambda m: '<attr ' + re.sub(r'\s*format="[^"]*"', '', m.group(1)).strip() + '>', s)
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        else:
            s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)
EOF

# 3. Framework symbols newer than API 29 (build-res/android), as a second -I package.
aapt package -f -x -M build-res/android/AndroidManifest.xml -S build-res/android/res -I $FW \
  -F $T/android-extra.apk 2>&1 | grep -v -e 'ResourceType W' -e 'Package not found for resource #010' || true

# 4. Link app and library resources.
args=() pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/resources.ap_ $T/generated-sources/r/*
status=0
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW -I $T/android-extra.apk \
  -S src/main/res "${args[@]}" \
  --custom-package com.belmerel.kdating --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log 2>&1 || status=$?
grep -v -e 'ResourceType W' -e 'Package not found for resource #010' -e '^warning: ' $T/aapt.log || true
exit $status
