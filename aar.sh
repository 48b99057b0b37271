#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes into target/classes, and links their resources with the app's
# (aapt2) into target/app.apk, which Robolectric reads, and the R sources for every package.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar-x flat && mkdir -p aar-x flat classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "aar-x/$name"
  [ ! -f "aar-x/$name/classes.jar" ] || unzip -qqo "aar-x/$name/classes.jar" -d classes
  if [ -d "aar-x/$name/res" ]; then
    aapt2 compile --dir "aar-x/$name/res" -o "flat/$name.zip"
    res+=(-R "flat/$name.zip")
  fi
  packages+=("$(grep -o 'package="[^"]*"' "aar-x/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf classes/META-INF
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --auto-add-overlay "${res[@]}" -R flat/app.zip --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --java generated-sources/r -o app.apk
