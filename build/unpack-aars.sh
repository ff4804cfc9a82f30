#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar, puts their classes where javac and surefire
# see them, and runs aapt once over the app and every library: R for each package and the
# resource apk that Robolectric loads.
set -euo pipefail
aar=target/aar
mkdir -p target/classes target/test-classes target/generated-sources/r
res=() pkgs=()
for f in "$aar"/*.aar "$aar"/lifecycle/*.aar "$aar"/test/*.aar; do
  dir=${f%.aar}
  rm -rf "$dir" && unzip -qo "$f" -d "$dir"
  case $f in
    "$aar"/lifecycle/*) cp "$dir/classes.jar" "$dir.jar" ;;  # renamed by jarjar in pom.xml
    "$aar"/test/*) unzip -qqo "$dir/classes.jar" -d target/test-classes ;;
    *) for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
         [ -f "$jar" ] && unzip -qqo "$jar" -d target/classes
       done ;;
  esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
