#!/usr/bin/env bash
# The Android build steps Maven lacks: puts each unpacked AAR's classes on the class path and links
# the app's and the libraries' resources with Debian's aapt into R and the resource APK that
# Robolectric reads. Maven runs it with its build folder after copying the AARs into its aars/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf $t/lib-res $t/generated-sources/r
mkdir -p $t/lib-res $t/generated-sources/r $t/classes/com/android/tools
res=(-S src/main/res)
pkgs=com.weldator.filecloudmanage
for file in $t/aars/*.aar; do
  name=$(basename "$file" .aar); aar=$t/aars/$name
  rm -rf "$aar"; unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d $t/classes
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" $t/lib-res/$name
    # Fixes this aapt (version 1) needs to read newer library resources.
    find $t/lib-res/$name -path '*/values*/*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr [^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr )format="[^"]*"\s+(name="android:)/$1$2/g' {} +
    find $t/lib-res/$name -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S $t/lib-res/$name)
    pkgs+=:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$pkgs"
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.weldator.office.reader
PROPS
