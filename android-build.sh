#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AARs Maven copied into
# target/aars, runs Debian's aapt once for R.java (the app's and every library package's) and the
# .ap_ that Robolectric reads, and builds the JNI stand-ins in stubs/native with gcc.
# Arguments: the framework-res.apk to link against, the JDK home (for the JNI headers) and the
# build folder.
set -euo pipefail
framework_res=$1
java_home=$2
t=$3
rm -rf "$t/aar" "$t/generated-sources/r" "$t/native"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/native" src/main/assets

packages=()
res_dirs=()
unpack() { # $1 = aar, $2 = classes folder
  local dir="$t/aar/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/test-classes"; done
rm -rf "$t/aars"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res \
  "${res_dirs[@]}" -I "$framework_res" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

config="$t/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$config")"
cat > "$config" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.soldemex.freevpn.hotspotvpn
EOF

for c in stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -I"$java_home/include" -I"$java_home/include/linux" -shared -fPIC -o "$t/native/lib$(basename "$c" .c).so" "$c"
done
