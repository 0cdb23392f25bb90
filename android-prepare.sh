#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aars that maven-dependency-plugin copied,
# puts their classes in target/classes (test aars: target/test-classes), runs aapt for the resource
# table (target/resources.ap_, read by Robolectric) and compiles the library R classes it writes.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/r"; mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes"
packages=(); res=()
for a in "$t"/aar-main/*.aar "$t"/aar-test/*.aar; do
  name=$(basename "$a" .aar); out=$t/classes
  if [[ $a == */aar-test/* ]]; then [ -e "$t/aar-main/$name.aar" ] && continue; out=$t/test-classes; fi
  d=$t/aar/$name; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
  [ "$out" = "$t/classes" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"/d' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J "$t/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
rm "$t/r/com/dorronia/kords/R.java"
# library bytecode reads ColorStateListItem_android_lStar: give it the index of ColorStateListItem_lStar
find "$t/r" -name R.java -exec sed -i 's/^\(.*int ColorStateListItem_\)\(lStar *= *[0-9]*;\)$/&\n\1android_\2/' {} +
javac -nowarn -d "$t/classes" $(find "$t/r" -name '*.java')
